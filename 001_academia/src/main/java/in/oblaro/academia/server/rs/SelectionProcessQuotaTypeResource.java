/*
 * Registers /selectionProcessQuotaType as a Spring-managed resource declaring no endpoints.
 */
package in.oblaro.academia.server.rs;

import javax.ws.rs.Path;

import org.springframework.stereotype.Component;

@Component
@Path("/selectionProcessQuotaType")
public class SelectionProcessQuotaTypeResource {
}
