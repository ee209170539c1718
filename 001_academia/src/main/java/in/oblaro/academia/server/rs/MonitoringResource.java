/*
 * Offers two parameterless GET probes, one for the running instance and one for the database, each
 * delegating to the monitoring service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.impl.MonitoringServiceImpl;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/api/v1/users")
public class MonitoringResource {

    @Autowired
    private MonitoringServiceImpl monitoringService;

    /**
     * Both methods return void, so JAX-RS answers a normal return with 204 No Content; a probe
     * signals success only by its service call not throwing.
     */
    @GET
    @Path("/health")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public void instanceCheck() {
        monitoringService.checkInstance();
    }

    @GET
    @Path("/db-check")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void dbCheck() {
        monitoringService.checkDatabase();
    }
}
