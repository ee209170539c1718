/*
 * Serves the full list of publication years as name/value pairs for callers holding the COREERP
 * authority, converting each entity with the Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PublicationYear;
import in.oblaro.academia.server.service.PublicationYearService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/publicationYearType")
@Api
public class PublicationYearResource {

    @Autowired
    private PublicationYearService publicationYearService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Cached in the same "standardMaster" cache as publication indexes but under its own key
     * 'publication_year', so the two lists never overwrite each other.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key= "'publication_year'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<WSNameValue> wsPublicationYear = new ArrayList<WSNameValue>();
        List<PublicationYear> publicationYears = publicationYearService.findAll();
        for (PublicationYear publicationYear : publicationYears) {
            // Each entity becomes one WSNameValue whose fields are filled according to the
            // mapper's configuration for PublicationYear.
            WSNameValue wsNameValue = mapper.map(publicationYear, WSNameValue.class);
            wsPublicationYear.add(wsNameValue);
        }
        return wsPublicationYear;
    }
}
