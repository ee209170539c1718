/*
 * Registers an empty Spring component at the executionDetailsReadmissionOutcome JAX-RS path; it
 * declares no resource methods.
 */
package in.oblaro.academia.server.servicerequest.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/executionDetailsReadmissionOutcome")
public class ExecutionDetailReadmissionOutcomeResource {

}
