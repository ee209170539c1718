/*
 * Returns every UsageReportEmailConfiguration entry to COREERP callers as a list of WSNameValue
 * pairs, built by hand from each record's id and item value as returned by
 * findAllUsageReportEmailConfiguration on the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.UsageReportEmailConfiguration;
import in.oblaro.academia.server.service.UsageReportEmailConfigurationService;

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
@Path("/usageReportEmailConfigurationResource")
public class UsageReportEmailConfigurationResource {
    @Autowired
    private UsageReportEmailConfigurationService usageReportEmailConfigurationService;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<UsageReportEmailConfiguration> discountMasters = usageReportEmailConfigurationService.findAllUsageReportEmailConfiguration();
        List<WSNameValue> nameValues = new ArrayList<>();
        // Each record yields one pair in service order, and only id and value are set, so code is
        // never filled in; no records gives an empty list.
        for (UsageReportEmailConfiguration records : discountMasters) {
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
