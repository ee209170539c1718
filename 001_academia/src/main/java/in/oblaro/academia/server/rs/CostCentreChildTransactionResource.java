/*
 * Read-only endpoints under /costcentrechildTransacton, guarded by the COREERP authority, that
 * list cost centre child transactions as name-value pairs. One builds the pairs itself from the
 * entities the service returns for a cost centre. The other returns the service's list for a
 * scholarship unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.service.CostCentreChildTransactionService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/costcentrechildTransacton")
public class CostCentreChildTransactionResource {

    @Autowired
    private CostCentreChildTransactionService costCentreChildTransactionService;

    /**
     * Lists the child transactions of one cost centre.
     */
    @GET
    @Path("/findCostCenterTransactions")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCostCenterTransactions(@QueryParam("costCentreId") Long costCentreId) {
        List<CostCentreChildTransaction> costCentreChildTransactionList = costCentreChildTransactionService.findByCostCenterId(costCentreId);
        List<WSNameValue> returnList = new ArrayList<>();
        // Each pair carries only the transaction's code and id; its name and value fields are left
        // unset.
        for (CostCentreChildTransaction costCentreChildTransaction : costCentreChildTransactionList) {
            WSNameValue ws = new WSNameValue();
            ws.setCode(costCentreChildTransaction.getCode());
            ws.setId(costCentreChildTransaction.getId());
            returnList.add(ws);
        }
        return returnList;
    }

    /**
     * Delegates entirely to the service, which already returns the web name-value list for the
     * given scholarship.
     */
    @GET
    @Path("/findAllTransactionIdByScholarship")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllTransactionIdByScholarship (@QueryParam("scholarshipId") Long scholarshipId) {
        return costCentreChildTransactionService.costCentreChildTransactionService(scholarshipId);
    }
}
