/*
 * Lists every faculty type as an id/value pair under /facultyTypeCSM/findAll, mapping each
 * FacultyTypeCSM from the service into a WSNameValue through Dozer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.service.FacultyTypeService;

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
@Path("/facultyTypeCSM")
public class FacultyTypeResource {

    @Autowired
    private FacultyTypeService facultyTypeService;
    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAll() {

        List<FacultyTypeCSM> facultyTypeCSM = facultyTypeService.findAll();
        // The list is sized to the service result and filled in the same order. An empty result
        // gives an empty list.
        List<WSNameValue> wsfacultyType = new ArrayList<>(facultyTypeCSM.size());

        for (FacultyTypeCSM facultytype : facultyTypeCSM) {
            WSNameValue wsGender = mapper.map(facultytype, WSNameValue.class);
            wsfacultyType.add(wsGender);
        }

        return wsfacultyType;
    }

}
