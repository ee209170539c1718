/*
 * Serves the full list of publication index entries as name/value pairs for callers holding the
 * COREERP authority, converting each entity with the Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PublicationIndex;
import in.oblaro.academia.server.service.PublicationIndexService;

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
@Path("/publicationIndexType")
@Api
public class PublicationIndexResource {

    @Autowired
    private PublicationIndexService publicationIndexService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The result is cached in "standardMaster" under the fixed key 'publication_index', so later
     * calls return the cached list without querying the service.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key= "'publication_index'")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<WSNameValue> wsPublicationIndex = new ArrayList<WSNameValue>();
        List<PublicationIndex> publicationIndexs = publicationIndexService.findAll();
        for (PublicationIndex publicationIndex : publicationIndexs) {
            // Field names in WSNameValue are filled according to the mapper's configuration for
            // PublicationIndex.
            WSNameValue wsNameValue = mapper.map(publicationIndex, WSNameValue.class);
            wsPublicationIndex.add(wsNameValue);
        }
        return wsPublicationIndex;
    }
}
