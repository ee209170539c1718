/*
 * Lists registration reasons as id/value pairs for COREERP users, keeping the service's order but
 * moving the "Other" entry to the end. A single pass copies each ordinary reason into the result.
 * It parks the "Other" reason in local variables, and these are appended once the loop finishes.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.NORegistrationReason;
import in.oblaro.academia.server.service.NORegistrationReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/NORegistrationReason")
@Component
public class NORegistrationReasonResource {

    @Autowired
    private NORegistrationReasonService NORegistrationReasonResource;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<NORegistrationReason> NORegistrationReasons = NORegistrationReasonResource.findAllRegistrationDetails();
        List<WSNameValue> nameValues = new ArrayList();
        // These locals hold the parked "Other" reason; other stays false when no record matches,
        // so nothing extra is appended.
        boolean other = false;
        Long id = 0L;
        String value = null;
        for (NORegistrationReason records : NORegistrationReasons) {
            Long debitOrderId = records.getId();
            // The item value must be non-null, because equals is called on it directly.
            String debitOrderValue = records.getItemValue();
            // the "Other" reason is held back and appended at the end of the list
             if (debitOrderValue.equals("Other") || debitOrderValue.equals("OTHER")|| debitOrderValue.equals("other")) {
                // Only the three exact spellings tested match; for example "oTHER" is treated as
                // an ordinary reason. If several records match, each overwrites the previous id
                // and value, so only the last one is appended.
                other = true;
                id = debitOrderId;
                value = debitOrderValue;
            } else {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(debitOrderId);
                wsNameValue.setValue(debitOrderValue);
                nameValues.add(wsNameValue);
            }

        }
        // For example, records [Other, Student, Worker] yield [Student, Worker, Other].
        if (other) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(id);
            wsNameValue.setValue(value);
            nameValues.add(wsNameValue);
        }

        return nameValues;
    }
}
