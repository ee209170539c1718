/*
 * Serves the checklist rows attached to a completion record over REST. The read endpoints fetch
 * rows by completion id through the injected service and turn each row into a WSNameValue carrying
 * its checklist item's id and value; some also carry the row's completion flag. The PUT endpoint
 * takes a submitted set of item ids and marks those rows complete and the rest incomplete. It then
 * hands every touched row back to the service in one update call. The same service instance also
 * backs the generic base resource through getService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCompleateChecklist;
import in.oblaro.academia.common.wsentity.WSCompletionTransactionTypeChecklist;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CompletionTransactionTypeChecklistService;
import in.oblaro.academia.server.service.GenericService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The resource class so that web services can be exposed using the values from the
 * {@link CompletionTransactionTypeChecklist} entity.
 *
 */
@Component
@Path("/completionTransactionChecklist")
@Api(value = "Completion Transaction Type Checklist")
public class CompletionTransactionTypeChecklistResource
        extends AbstractBaseResource<CompletionTransactionTypeChecklist, WSCompletionTransactionTypeChecklist> {

    /**
     * Used directly by the endpoints here and also handed to the base class through getService, so
     * both work against the same service.
     */
    @Autowired
    private CompletionTransactionTypeChecklistService completionTransactionTypeChecklistService;

    @Override
    protected GenericService<CompletionTransactionTypeChecklist> getService() {
        return completionTransactionTypeChecklistService;
    }

    /**
     * Gives the base resource the entity class and its web-service counterpart, which it needs to
     * map one type to the other.
     */
    public CompletionTransactionTypeChecklistResource() {
        super(CompletionTransactionTypeChecklist.class, WSCompletionTransactionTypeChecklist.class);
    }

    /**
     * Each row's completion flag is sent as the code string "true" or "false". The flag must be
     * non-null, since toString is called on it.
     */
    @GET
    @Path("/completion/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByCompletionId(@PathParam("id") Long id) {

        List<CompletionTransactionTypeChecklist> entityList = completionTransactionTypeChecklistService.findByCompletionId(id);

        List<WSNameValue> listModelList = new ArrayList<>(entityList.size());
        if (!entityList.isEmpty()) {
            for (CompletionTransactionTypeChecklist entity : entityList) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(entity.getChecklistItem().getId());
                wsNameValue.setValue(entity.getChecklistItem().getValue());
                wsNameValue.setCode(entity.getIsComplete().toString());
                listModelList.add(wsNameValue);
            }
        }
        return listModelList;
    }

    @GET
    @Path("/compleatedChecklist/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findCompletedChecklistByCompletionId(@ApiParam(value = "Id") @PathParam("id") Long id) {
        // A missing id is rejected with INSUFFICIENT_PARAMETERS before any query runs.
        if (id == null) {
            throw new AcademiaApplicationException("GENERIC_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }

        // Only rows whose completion status is true are returned. The code field is left unset, so
        // callers get just the item id and value.
        List<CompletionTransactionTypeChecklist> entityList = completionTransactionTypeChecklistService.findByCompletionIdAndComptionStatus(id, true);

        List<WSNameValue> listModelList = new ArrayList<WSNameValue>(entityList.size());
        if (entityList.size() > 0) {
            for (CompletionTransactionTypeChecklist entity : entityList) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(entity.getChecklistItem().getId());
                wsNameValue.setValue(entity.getChecklistItem().getValue());
                listModelList.add(wsNameValue);
            }
        }
        return listModelList;
    }

    /**
     * The submitted ids are the items to mark complete. Rows for the same completion that fall
     * outside them are marked incomplete. For example, ids [3, 5] set the rows for items 3 and 5
     * to true, and every other row the not-in query returns to false.
     */
    @PUT
    @Path("/compleatedChecklist")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void compleatedChecklist(@ApiParam(value = "Compleate Checklist") WSCompleateChecklist wsCompleateChecklist) {

        List<Long> ids = wsCompleateChecklist.getIds();
        // A null id list is treated as empty, so size() and the in-query below never receive null.
        if (ids == null) {
            ids = new ArrayList<Long>();
        }
        List<CompletionTransactionTypeChecklist> entities = new ArrayList<CompletionTransactionTypeChecklist>(ids.size());
        // The whole request is passed here, not just the ids, so the service decides which rows
        // count as outside the submitted set.
        List<CompletionTransactionTypeChecklist> notCompletedEntity = completionTransactionTypeChecklistService.findCompletedCheckListNotIn(wsCompleateChecklist);
        List<CompletionTransactionTypeChecklist> completedEntity = completionTransactionTypeChecklistService.findCheckListIn(ids, wsCompleateChecklist.getCompletionId());

        for (CompletionTransactionTypeChecklist completionTransactionTypeChecklist : notCompletedEntity) {

            completionTransactionTypeChecklist.setIsComplete(Boolean.FALSE);
            entities.add(completionTransactionTypeChecklist);
        }

        for (CompletionTransactionTypeChecklist completionTransactionTypeChecklist : completedEntity) {

            completionTransactionTypeChecklist.setIsComplete(Boolean.TRUE);
            entities.add(completionTransactionTypeChecklist);
        }
        // Reached only when neither query found a row. Every row of the completion is then reset
        // to false, so an empty submission still clears the checklist.
        if (entities.isEmpty()) {

            List<CompletionTransactionTypeChecklist> completionChecklists = completionTransactionTypeChecklistService.findByCompletionId(wsCompleateChecklist.getCompletionId());
            for (CompletionTransactionTypeChecklist completionTransactionTypeChecklist : completionChecklists) {

                completionTransactionTypeChecklist.setIsComplete(Boolean.FALSE);
                entities.add(completionTransactionTypeChecklist);
            }

        }

        // All collected rows, both true and false, are written in a single call together with the
        // completion id.
        completionTransactionTypeChecklistService.updateAllChecklist(entities, wsCompleateChecklist.getCompletionId());
    }

    /**
     * Builds the same id, value and flag triples as findByCompletionId, then pages them in memory
     * rather than in the query.
     */
    @GET
    @Path("/getCompletionChecklist/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSNameValue> getCompletionChecklist(@PathParam("id") Long id, @QueryParam("page") Integer pageNo, @QueryParam("limit") Integer limit) {

        List<CompletionTransactionTypeChecklist> entityList = completionTransactionTypeChecklistService.findByCompletionId(id);

        List<WSNameValue> listModelList = new ArrayList<>(entityList.size());
        // When there are no rows, this freshly built GridData is returned as is, and pagination is
        // skipped.
        GridData<WSNameValue> gridData = new GridData<WSNameValue>();
        if (!entityList.isEmpty()) {
            for (CompletionTransactionTypeChecklist entity : entityList) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(entity.getChecklistItem().getId());
                wsNameValue.setValue(entity.getChecklistItem().getValue());
                wsNameValue.setCode(entity.getIsComplete().toString());
                listModelList.add(wsNameValue);
            }

            // The total passed is the full list size, and the result returned by customPagination
            // replaces the empty grid built above.
            gridData = gridData.customPagination(pageNo, listModelList.size(), listModelList, limit);
        }
        return gridData;
    }
}
