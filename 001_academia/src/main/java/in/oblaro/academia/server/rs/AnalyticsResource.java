/*
 * Serves analytics report data through four GET endpoints under /analytics, and Spring Security
 * restricts each one to the COREERP authority. Every endpoint forwards its query values to
 * AnalyticsService and returns the service's string. Only the local report URL is wrapped in a
 * ResponseEntity.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.AnalyticsService;

import java.net.UnknownHostException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/analytics")
public class AnalyticsResource {

    @Autowired
    @Lazy
    AnalyticsService analyticsService;

    @GET
    @Path("/findReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String findReportObjectByKey(@QueryParam("key") String key) {
        return analyticsService.findReportObject(key);
    }

    /**
     * ResponseEntity.ok sends the URL with status 200; an UnknownHostException from the service is
     * declared here and propagates out of the endpoint.
     */
    @GET
    @Path("/findLocalReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public ResponseEntity<String> getLocalReportUrl(@QueryParam("reportKey") String reportKey) throws UnknownHostException {
        String reportUrl = analyticsService.getLocalReportUrl(reportKey);
        return ResponseEntity.ok(reportUrl);
    }


    @GET
    @Path("/accessTokenPowerBi")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String getAccessToken() {
        return analyticsService.getAccessToken();
    }

   /**
    * The token and the report name both come from query parameters and are passed through
    * unchecked; a missing one arrives as null.
    */
   @GET
    @Path("/refreshBiReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String refreshBiReport(@QueryParam("token")String token, @QueryParam("report")String report) {
        return analyticsService.refreshBiReport(token, report);
    }
}
