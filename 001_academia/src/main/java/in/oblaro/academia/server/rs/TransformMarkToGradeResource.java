/*
 * Exposes one POST endpoint at /transformMarkToGrade/update, restricted to COREERP, that takes a
 * JSON list of WSMarkSheet objects and always replies with the literal string SUCCESS, for an
 * empty list as much as a full one.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMarkSheet;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transformMarkToGrade")
public class TransformMarkToGradeResource {
    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String update(List<WSMarkSheet> wsMarkSheets) {
        // The mark sheets are not processed; the request is only acknowledged.
        return "SUCCESS";
    }
}
