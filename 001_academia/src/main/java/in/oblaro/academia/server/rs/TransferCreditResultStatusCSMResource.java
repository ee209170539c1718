/*
 * Serves a single GET endpoint, open only to callers holding the COREERP authority, that returns
 * every TransferCreditResultStatusCSM record from the service as a flat list of WSNameValue id,
 * code and value triples for lookup use.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.service.TransferCreditResultStatusCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transferCreditResultStatusCSM")
public class TransferCreditResultStatusCSMResource {

    @Autowired
    private TransferCreditResultStatusCSMService transferCreditResultStatusCSMService;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")

    public List<WSNameValue> findAll() {
        List<TransferCreditResultStatusCSM> findAll = transferCreditResultStatusCSMService.findAll();
        List<WSNameValue> nameValues = new ArrayList<>();
        // Each record is copied field by field into a new WSNameValue in the service's order, and
        // an empty result yields an empty JSON list rather than null.
        for (TransferCreditResultStatusCSM records : findAll) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(records.getId());
            wsNameValue.setCode(records.getCode());
            wsNameValue.setValue(records.getValue());
            nameValues.add(wsNameValue);
        }
        return nameValues;
    }
}
