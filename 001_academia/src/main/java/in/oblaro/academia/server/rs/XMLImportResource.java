/*
 * Serves REST endpoints under /xmlImportResource to upload XML import files, force a pending
 * import job to run, list past imports, and download their stored or log files. Uploads and
 * listing go through XMLImportService. A forced run first asks the service whether the job may
 * run, and only then fires the scheduled job through QrtzTriggerResource. Downloads build a path
 * from the import's stored name and one of two configured directories, then read the bytes through
 * FileHandler. All endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSXMLImportFileTemplate;
import in.oblaro.academia.server.entity.XMLImport;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.XMLImportService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("xmlImportResource")
@Path("/xmlImportResource")
public class XMLImportResource {
	@Autowired
	private XMLImportService xmlImportService;

	@Autowired
	private QrtzTriggerResource qrtz;

	@Autowired
	DozerBeanMapper mapper;

	/**
	 * This directory holds uploaded files, and download reads from it when fileType is
	 * successFile.
	 */
	@Value("${document.constant.marksheet.location}")
	private String uploadDirectory;

	/**
	 * This is the root log directory; download reads import logs from its XMLImport subdirectory.
	 */
	@Value("${log_location}")
	private String logFileDirectory;

	@Autowired
	FileHandler fileHandler;

	private static final String XML_IMPORT_PATH = "XMLImport";

	@POST
	@Path("/uploadXMLFile")
	@Consumes({ MediaType.MULTIPART_FORM_DATA })
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadXMLFile(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("md5Hash") String hashOfFile,
			@FormDataParam("encodedFileName") String encodedFileName, FormDataMultiPart formParams,
			@FormDataParam("ACAD_LOC_ID") Long academyLocationId, @FormDataParam("calendar") Long calendarId,
			@FormDataParam("academicTerm") Long academicTermId) throws IOException {
		WSFileResponse response = null;
		// The service receives the stream, the file details, the form, a null fourth argument, the
		// hash, the encoded name and the three ids unchanged. Any exception produces an empty 500
		// response; otherwise the service result is returned as JSON with status 200.
		try {
			response = xmlImportService.uploadXMLFile(inputStream, fileDetail, formParams, null, hashOfFile,
					encodedFileName, academyLocationId, calendarId, academicTermId);
		} catch (Exception e) {
			e.printStackTrace();
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
		}
		ResponseBuilder responseBuilder = Response.ok(response, "application/json");
		return responseBuilder.build();
	}

	@GET
	@Path("/jobForceRun")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String forceRun(@QueryParam("jobId") Long id, @QueryParam("academyLocationId") Long academyLocationId) {
		try {
			// The service decides whether the job can be forced. When it answers false, the
			// scheduler is not touched and the caller gets JOB_STATUS_NOT_PENDING.
			Boolean isForceRun = xmlImportService.forceRun(id, academyLocationId);
			if (!isForceRun) {
				return "JOB_STATUS_NOT_PENDING";
			}
			// The scheduler job is fired by its fixed name, so this string must match the name the
			// job is registered under.
			qrtz.triggerJob("XML Import Time Table", false, null);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return "SUCCESS";
	}

	/**
	 * Fetches details for the Grid
	 */

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSXMLImportFileTemplate> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("moduleName") String moduleName, @QueryParam("academyLocationId") Long academyLocationId) {
		// totalCount is the size of the list the service returned for these criteria, so GridData
		// reports exactly that many rows.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<XMLImport> uploadedLst = xmlImportService.getGridData(dataListCriteria,
				academyLocationId);
		Long totalCount = (long) uploadedLst.size();
		List<WSXMLImportFileTemplate> xmlImportFileLst = new ArrayList<WSXMLImportFileTemplate>();
		for (XMLImport xmlImport : uploadedLst) {
			WSXMLImportFileTemplate wsXmlImport = mapper.map(xmlImport, WSXMLImportFileTemplate.class);
			xmlImportFileLst.add(wsXmlImport);
		}
		return new GridData<WSXMLImportFileTemplate>(page, totalCount,
				xmlImportFileLst, limit);
	}

	@POST
	@Path("/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response download(@FormParam("id") Long id, @FormParam("fileType") String fileType) throws Exception {
		XMLImport xmlImport = xmlImportService.findById(id);
		String path = null;
		if (fileType.equalsIgnoreCase("successFile")) {
			path = uploadDirectory;
		} else if (fileType.equalsIgnoreCase("logFile")) {
			// Log files are stored under the log directory's XMLImport subfolder, named after the
			// import with a .log suffix.
			path = logFileDirectory + File.separatorChar + XML_IMPORT_PATH;
		}
		StringBuilder filePath = new StringBuilder(path);
		filePath.append(File.separatorChar + xmlImport.getName());
		if (fileType.equalsIgnoreCase("logFile")) {
			filePath.append(".log");
		}
		byte[] file = fileHandler.read(filePath.toString());
		// The download name is the last path segment. For example, the log for an import named
		// tt.xml is read from the XMLImport log folder as tt.xml.log and sent as tt.xml.log.
		String fileName = filePath.toString().substring(filePath.toString().lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
}
