/*
 * Serves incident ratings as name-value pairs, and every endpoint requires COREERP. The negative
 * and positive endpoints ask IncidentRatingService for ratings filtered by IncidentCategory.
 * findAll asks for every rating. Each result is mapped one-to-one with Dozer into WSNameValue, and
 * the class is marked for Swagger documentation.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.IncidentRating;
import in.oblaro.academia.server.service.IncidentRatingService;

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

@Component
@Path("/incidentRating")
@Api
public class IncidentRatingResource {

    @Autowired
    private IncidentRatingService incidentRatingService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/negative")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllNegative() {
        // Filtering by IncidentCategory.NEGATIVE happens in the service, so this method only
        // converts what comes back.
        List<IncidentRating> incidentRatings = incidentRatingService.findByCategory(IncidentCategory.NEGATIVE);
        // The list is presized because each rating becomes exactly one WSNameValue.
        List<WSNameValue> wsNameValues = new ArrayList<>(incidentRatings.size());

        for (IncidentRating incidentRating : incidentRatings) {
            WSNameValue wsNameValue = mapper.map(incidentRating, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }

        return wsNameValues;
    }

    @GET
    @Path("/positive")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPositive() {
        // This mirrors findAllNegative with IncidentCategory.POSITIVE, and any change to the
        // mapping has to be made in both methods.
        List<IncidentRating> incidentRatings = incidentRatingService.findByCategory(IncidentCategory.POSITIVE);
        List<WSNameValue> wsNameValues = new ArrayList<>(incidentRatings.size());

        for (IncidentRating incidentRating : incidentRatings) {
            WSNameValue wsNameValue = mapper.map(incidentRating, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }

        return wsNameValues;
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        // No category filter is applied, so ratings of every category appear in one list, in
        // service order.
        List<IncidentRating> incidentRatings = incidentRatingService.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<>(incidentRatings.size());

        for (IncidentRating incidentRating : incidentRatings) {
            WSNameValue wsNameValue = mapper.map(incidentRating, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }

        return wsNameValues;
    }

}
