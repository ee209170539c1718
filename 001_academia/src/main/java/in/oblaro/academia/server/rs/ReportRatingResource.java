/*
 * Returns every report rating from GET /reportRatingResource/findAll as id/value pairs for COREERP
 * users. The pairs are built by hand from ReportRatingService results.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReportRating;
import in.oblaro.academia.server.service.ReportRatingService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/reportRatingResource")
public class ReportRatingResource {
    @Autowired
    private ReportRatingService reportRatingService;


    @GET
    @Path("/findAll")
    @Produces("application/json")
    @PreAuthorize(value = "hasAuthority('COREERP')")
       public List<WSNameValue> findAll(){
        // No mapper is used and no cache applies, so each call reaches the service.
        List<ReportRating> discountMasters = reportRatingService.findAllReportRating();
        List<WSNameValue> nameValues = new ArrayList<>();
        for (ReportRating records : discountMasters) {
            Long debitOrderId = records.getId();
            String debitOrderValue = records.getValue();
            // Only id and value are copied into each WSNameValue, so the output does not depend on
            // any Dozer mapping configuration. The list keeps the order in which the service
            // returned the ratings.
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(debitOrderId);
            wsNameValue.setValue(debitOrderValue);
            nameValues.add(wsNameValue);
        }
        return nameValues;
    }
}
