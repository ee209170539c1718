/*
 * Serves the admission inactive reasons at /admissionInactiveReasonResource/findAll to holders of
 * the COREERP authority, turning each AdmissionInactiveReasonCSM from the service into a
 * name-value pair.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.impl.AdmissionInactiveReasonService;
import in.oblaro.academia.server.entity.AdmissionInactiveReasonCSM;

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
@Path("/admissionInactiveReasonResource")
public class AdmissionInactiveReasonResource {

    @Autowired
    private AdmissionInactiveReasonService admissionInactiveReasonService;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        // Each reason becomes a pair whose id, code and value come from the record's id, item code
        // and item value, in the order the service returns; an empty result gives an empty list.
        List<AdmissionInactiveReasonCSM> findAllAdmissionInactiveReason = admissionInactiveReasonService.findAllAdmissionInactiveReason();
        List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
        for (AdmissionInactiveReasonCSM records : findAllAdmissionInactiveReason) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(records.getId());
            wsNameValue.setCode(records.getItemCode());
            wsNameValue.setValue(records.getItemValue());
            nameValues.add(wsNameValue);
        }
        return nameValues;
    }
}
