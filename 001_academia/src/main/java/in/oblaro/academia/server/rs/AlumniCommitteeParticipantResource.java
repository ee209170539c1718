/*
 * Registers the alumniCommitteeParticipant path as a Spring component that defines no endpoints.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/alumniCommitteeParticipant")
public class AlumniCommitteeParticipantResource {

}
