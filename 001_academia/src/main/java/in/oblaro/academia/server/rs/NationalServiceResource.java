/*
 * REST endpoints under /nationalService list, create and delete a person's national service
 * records and upload or download their documents. Each requires the COREERP authority. Every
 * endpoint hands its parameters to NationalServiceService unchanged and returns its result, so all
 * lookups, storage and file handling happen in that service.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.wsentity.WSNationalServiceDetail;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.NationalServiceService;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/nationalService")
public class NationalServiceResource {

	@Autowired
	private NationalServiceService nationalServiceService;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	FileHandler fileHandler;

	@GET
	@Path(value = "/getAllNationalServiceDetail")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNationalServiceDetail> getAllNationalServiceDetail(@QueryParam("personId") Long personId,
			@QueryParam("applicantPersonId") Long applicantPersonId) {
		// Both ids come from the query string and arrive as null when omitted. The service decides
		// how to use each of them.
		return nationalServiceService.getAllNationalServiceDetail(personId, applicantPersonId);
	}

	@POST
	@Path(value = "/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSNationalServiceDetail wsNationalServiceDetail) {

		// Returns the id the service reports for the saved record.
		return nationalServiceService.saveNationalServiceDetail(wsNationalServiceDetail);
	}

	@POST
	@Path(value = "/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTransferCreditDocument(@QueryParam("id") String id) {
		// The id is read as a String query parameter on a POST. The service builds the full
		// response, including its content type.
		return nationalServiceService.downloadNationalServiceDocument(id);
	}

	@POST
	@Path(value = "/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response upload(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail) {

		return nationalServiceService.uploadNationalServiceDocument(inputStream, fileDetail);

	}

	@DELETE
	@Path(value = "/deleteNationalService")
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteNationalService(@QueryParam("id") Long id) {
		// A void JAX-RS method answers with 204 No Content once the service call returns.
		nationalServiceService.deleteNationalService(id);
	}

}
