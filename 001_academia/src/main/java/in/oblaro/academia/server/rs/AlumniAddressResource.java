/*
 * Reads, creates and updates an alumni person's addresses for callers with the COREERP or PUBLIC
 * authority. Create and update share one cleanup: the request is mapped to an entity with Dozer,
 * and blank optional fields become null before the service persists it. Both return the id of the
 * stored address.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAlumniAddress;
import in.oblaro.academia.server.entity.AlumniAddress;
import in.oblaro.academia.server.service.AlumniAddressService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/alumniAddress")
public class AlumniAddressResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AlumniAddressService alumniAddressService;

    @GET
    @Path("/findAddressDetailsByAlumniPersonId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSAlumniAddress> findAddressDetailsByAlumniPersonId(@QueryParam("alumniPersonId") Long alumniPersonId) {

        // The service returns web objects directly, so the read path needs no mapping.
        return alumniAddressService.findAddressDetailsByAlumniPersonId(alumniPersonId);

    }

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long create(WSAlumniAddress wsAlumniAddress) {

        AlumniAddress alumniAddress = mapper.map(wsAlumniAddress, AlumniAddress.class);
        // isBlank is true for null, empty and whitespace-only text, so an address line of spaces
        // is stored as null; latitude and longitude follow the same rule.
        if (StringUtils.isBlank(alumniAddress.getAddressLine2())) {
            alumniAddress.setAddressLine2(null);
        }
        if (StringUtils.isBlank(alumniAddress.getLatitude())) {
            alumniAddress.setLatitude(null);
        }
        if (StringUtils.isBlank(alumniAddress.getLongitude())) {
            alumniAddress.setLongitude(null);
        }
        // Returns the id the service's create yields for the new row.
        return alumniAddressService.create(alumniAddress);
    }

    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long update(WSAlumniAddress wsAlumniAddress) {

        // The entity is built fresh from the request rather than loaded first, and the
        // blank-to-null cleanup below matches create so both paths store the same shape.
        AlumniAddress alumniAddress = mapper.map(wsAlumniAddress, AlumniAddress.class);
        if(StringUtils.isBlank(alumniAddress.getAddressLine2())) {
        	alumniAddress.setAddressLine2(null);
        }
        if (StringUtils.isBlank(alumniAddress.getLatitude())) {
            alumniAddress.setLatitude(null);
        }
        if (StringUtils.isBlank(alumniAddress.getLongitude())) {
            alumniAddress.setLongitude(null);
        }
        // The id is read from the entity the service's update returns.
        return alumniAddressService.update(alumniAddress).getId();
    }

}
