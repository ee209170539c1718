/*
 * Serves JSON REST endpoints for the candidates on an election candidate list, and every endpoint
 * requires the COREERP authority. Create and update map the request with Dozer and swap the nested
 * candidate list for a reference that carries only its id, and the grid endpoint pairs a paged
 * query with an unpaged one for the total. Image upload builds a file name from the user name and
 * the current time, resolves it under the configured image directory, and writes the bytes through
 * FileHandler. The PDF endpoint parses a JSON form field and streams the service's bytes back as a
 * download.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSElectionCandidate;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.server.entity.ElectionCandidate;
import in.oblaro.academia.server.entity.ElectionCandidateList;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ElectionCandidateService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("electionCandidateResource")
public class ElectionCandidateResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ElectionCandidateService electionCandidateService;

	/**
	 * Base directory for uploaded images, read from the document.constant.image.dir property, and
	 * every upload is resolved against it.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * The header name and value prefix here, used together in the PDF endpoint, make the client
	 * treat the body as a file download.
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	/**
	 * Prefix of every uploaded image file name.
	 */
	private static final String PERSON = "person_";

	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSElectionCandidate wsElectionListCandidate) {
		// The request must carry a candidate list, because getElectionCandidateList().getId()
		// throws NullPointerException when it is missing.
		ElectionCandidate electionCandidate = mapper.map(wsElectionListCandidate, ElectionCandidate.class);
		// The candidate is linked to an existing list by id alone, and any other nested list
		// fields from the request are dropped.
		ElectionCandidateList electionCandidateList = new ElectionCandidateList();
		electionCandidateList.setId(wsElectionListCandidate.getElectionCandidateList().getId());
		electionCandidate.setElectionCandidateList(electionCandidateList);
		electionCandidateService.create(electionCandidate);
		return electionCandidate.getId();
	}

	@POST
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSElectionCandidate wsElectionListCandidate) {
		ElectionCandidate electionCandidate = mapper.map(wsElectionListCandidate, ElectionCandidate.class);
		ElectionCandidateList electionCandidateList = new ElectionCandidateList();
		electionCandidateList.setId(wsElectionListCandidate.getElectionCandidateList().getId());
		electionCandidate.setElectionCandidateList(electionCandidateList);
		electionCandidateService.update(electionCandidate);
		return electionCandidate.getId();
	}

	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSElectionCandidate findById(@QueryParam("electionListCandidateId") Long electionListCandidateId) {
		// Unlike the list resource, the nested data is mapped as loaded, with nothing cleared
		// first.
		ElectionCandidate electionCandidate = electionCandidateService.findById(electionListCandidateId);
		return mapper.map(electionCandidate, WSElectionCandidate.class);
	}

	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSElectionCandidate> gridData(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "sort") String sort, @QueryParam(value = "electionListId") Long electionListId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);

		List<WSElectionCandidate> wsElectionList = electionCandidateService.findElectionListCandidate(electionListId, dataListCriteria);
		// The total comes from the same query run without paging criteria. For example, 7 matches
		// with limit 5 give 5 rows and a totalCount of 7.
		Long totalCount = (long) electionCandidateService.findElectionListCandidate(electionListId, null).size();
		return new GridData<>(page, totalCount, wsElectionList, limit);
	}
	
	@POST
	@Path(value = "/uploadImage")
	@Consumes(value = MediaType.MULTIPART_FORM_DATA)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadImage(@FormDataParam("file") InputStream inputStream, @FormDataParam("file") FormDataContentDisposition fileDetail,
			@FormDataParam("userName") String userName) {
		// The target directory is always the configured imageDir, and only the user name and the
		// original file name come from the request.
		return uploadElectionListCandidateImage(inputStream, fileDetail, userName, imageDir);
	}

	/**
	 * Builds the stored file name, writes the upload and reports the relative path. On any failure
	 * the stack trace is printed and the reply is still 200 OK, with success and path left as
	 * WSFileResponse starts them.
	 */
	private Response uploadElectionListCandidateImage(InputStream inputStream, FormDataContentDisposition fileDetail, String userName, String imageUploadDir) {
		WSFileResponse response = new WSFileResponse();
		try {
			// The extension is taken from the client's file name, so "photo.jpg" gives "jpg", and
			// a name with no dot gives an empty string, which leaves the stored name ending in a
			// dot.
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			String fileName = null;

			// Milliseconds are divided down to whole seconds, so 12345678 ms becomes 12345.
			long secs = new Long((new Date().getTime() / 1000));
			// strip any directory part so the user name cannot move the file outside the image directory
			String safeUserName = FilenameUtils.getName(userName);
			// For example, user "user1" uploading "photo.jpg" at second 12345 gives
			// "person_user1_12345.jpg", so two uploads by the same user in the same second get the
			// same name.
			fileName = PERSON + safeUserName + "_" + secs + '.' + extension;

			String relativeFilePath = ImagePathBuilderUtil.buildPersonImagePath(fileName);
			// Runs of slashes or backslashes collapse into one forward slash, so "a\\b//c" becomes
			// "a/b/c".
			String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath).replaceAll("[\\\\/]+", "/");

			write(path, inputStream);
			// Only the relative path is sent back, and the absolute path stays on the server.
			response.setPath(relativeFilePath);
			response.setSuccess(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}
	
	/**
	 * Reads the whole stream into memory and hands the bytes to FileHandler. Any exception is
	 * rewrapped as an IOException, and the stream is closed whether the write succeeded or not.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	@DELETE
	@Path("/delete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// Unlike list and election deletion, this calls the service's delete with the id directly.
		electionCandidateService.delete(id);
	}
	
	@POST
    @Path("/generatePdfReportForElectionList")
    @Produces({"application/pdf"})
    @Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response generatePdfReportForElectionList(@ApiParam(value = "Export Document Data") @FormParam("exportDocumentData") String exportDocumentDataString)
            throws JsonParseException, JsonMappingException, IOException, CloneNotSupportedException {

        // The form field holds JSON, and malformed input propagates as JsonParseException or
        // JsonMappingException.
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

        byte[] pdfFile = electionCandidateService.generatePDFReport(exportDocumentData);

        ResponseBuilder responseBuilder = Response.ok(pdfFile);
        // For example, report title "Candidates" at 5000 ms gives "attachment;
        // filename=Candidates_5000.pdf", and the timestamp keeps repeated downloads distinct.
        String filename = ATTACHMENT_FILENAME + exportDocumentData.getReportTitle() + "_" + (new Date()).getTime() + ".pdf";
        responseBuilder.header(CONTENT_DISPOSITION, filename);

        return responseBuilder.build();
    }
}
