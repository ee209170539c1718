/*
 * Serves incident types as name-value pairs, and each endpoint requires COREERP and carries
 * Swagger annotations. findByCategory loads every type and filters by category in memory.
 * findAllNegative relies on a dedicated service query instead. findAll returns every type. Each
 * method maps the selected IncidentType entities one-to-one with Dozer into WSNameValue.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.IncidentType;
import in.oblaro.academia.server.service.IncidentTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/incidentType")
@Api("Incident Type")
public class IncidentTypeResource {

    @Autowired
    private IncidentTypeService incidentTypeservice;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findByIncidentCategory")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByCategory(@ApiParam("Category") @QueryParam("category") IncidentCategory category) {
        // Every type is loaded and filtered here rather than in the service, so the cost grows
        // with the full table regardless of which category is asked for.
        List<IncidentType> incidentTypes = incidentTypeservice.findAll();
        // The list is sized for the unfiltered count, which is only an upper bound once the filter
        // is applied.
        List<WSNameValue> wsNameValues = new ArrayList<>(incidentTypes.size());

        for (IncidentType incidentType : incidentTypes) {
            // The null check skips types that have no category. Because the stored category is
            // compared to the argument, a missing category query parameter matches nothing and
            // gives an empty list. For example, with two types whose category is NEGATIVE and one
            // with no category, asking for NEGATIVE returns two entries.
            if (incidentType.getCategory() != null && incidentType.getCategory().equals(category)) {
                WSNameValue wsNameValue = mapper.map(incidentType, WSNameValue.class);
                wsNameValues.add(wsNameValue);
            }
        }

        return wsNameValues;
    }

    @GET
    @Path("/findAllNegative")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllNegative() {
        // The selection of negative types is done entirely by the service query, not by the
        // in-memory filter that findByCategory uses.
        List<IncidentType> incidentTypes = incidentTypeservice.findAllNegative();
        List<WSNameValue> wsNameValues = new ArrayList<>(incidentTypes.size());

        for (IncidentType incidentType : incidentTypes) {
            WSNameValue wsNameValue = mapper.map(incidentType, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }


        return wsNameValues;
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAll() {
        // The full list is returned unfiltered, including types with a null category.
        List<IncidentType> incidentTypes = incidentTypeservice.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<>(incidentTypes.size());
        
        for (IncidentType incidentType : incidentTypes) {
            WSNameValue wsNameValue = mapper.map(incidentType, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }

        return wsNameValues;
    }
}
