/*
 * Lists every UsageReportEmailConfigurationInspirsi entry for COREERP callers as WSNameValue
 * pairs, copying each record's id and item value by hand, and leaves the code field of each pair
 * unset.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.UsageReportEmailConfigurationInspirsi;
import in.oblaro.academia.server.service.UsageReportEmailConfigurationInspirsiService;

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
@Path("UsageReportEmailConfigurationInspirasiResource")
public class UsageReportEmailConfigurationInspirasiResource {
    @Autowired
    private UsageReportEmailConfigurationInspirsiService usageReportEmailConfigurationInspirsiService;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<UsageReportEmailConfigurationInspirsi> discountMasters = usageReportEmailConfigurationInspirsiService.findAllUsageReportEmailConfiguration();
        List<WSNameValue> nameValues = new ArrayList<>();
        // One pair is built per record in the service's order; debitOrderId and debitOrderValue
        // just hold the record's id and item value, and an empty result gives an empty list.
        for (UsageReportEmailConfigurationInspirsi records : discountMasters) {
            Long debitOrderId = records.getId();
            String debitOrderValue = records.getItemValue();
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(debitOrderId);
            wsNameValue.setValue(debitOrderValue);
            nameValues.add(wsNameValue);
        }
        return nameValues;
    }
}
