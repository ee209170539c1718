/*
 * Exposes one GET endpoint that returns the roles linked to a certificate, delegating the lookup
 * straight to the role service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.CertificateRolesService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component and mapped under /certificateRoles, and its only endpoint
 * requires COREERP authority.
 */
@Component
@javax.ws.rs.Path("/certificateRoles")
public class CertificateRolesResource {

    /**
     * Every role lookup made by this resource goes through this service.
     */
    @Autowired
    private CertificateRolesService CertificateRolesService;

    /**
     * Method to find the list roles associated with the certificate id
     * @param certificateId
     * @return List<WSNameValue>
     */
    @GET
    @javax.ws.rs.Path("/findRolesByCertificateId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findRolesByCertificateId(@QueryParam("certificateId") Long certificateId) {
        // The certificate id is passed through unchanged, and the service's name-value list is
        // returned as is.
        return CertificateRolesService.findRolesByCertificateId(certificateId);
    }

}
