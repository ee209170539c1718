/*
 * Manages quick links and their logo images under quickLinkResource, all for COREERP holders.
 * Create and update map the incoming WSQuickLink to a QuickLink. When a document is attached, they
 * first store it through DocumentResource and link the entity to it by id before QuickLinkService
 * saves it. The list endpoint copies entities to web form by hand, adding portal details and an
 * encrypted document id. Image upload writes the posted stream to a timestamped file under the
 * configured image directory through FileHandler, then replies with the relative path.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSPortal;
import in.oblaro.academia.common.wsentity.WSQuickLink;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.QuickLink;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.QuickLinkService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("quickLinkResource")
public class QuickLinkResource {
	private Logger logger = LogManager.getLogger(getClass());

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private QuickLinkService quickLinkService;

	/**
	 * Base directory for uploaded images, read from the document.constant.image.dir property; the
	 * upload path is resolved against it.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Prefix for every uploaded quick-link image name, giving names such as
	 * quicklink_admin_1234567890.png.
	 */
	private static final String QUICKLINK = "quicklink" + "_";

	@Autowired
	DocumentResource documentResource;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSQuickLink wsQuickLink) {
		QuickLink quickLink = mapper.map(wsQuickLink, QuickLink.class);
		if (wsQuickLink.getDocId() != null) {
			try {
				// The nested document is created first so its new id can be attached; the
				// QuickLink receives a fresh Document carrying only that id.
				Long docId = documentResource.create(wsQuickLink.getDocId());
				Document doc = new Document();
				doc.setId(docId);
				quickLink.setDocId(doc);
			} catch (Exception e) {
				logger.error("Error ", e);
				// A failure while storing the document is logged and surfaces as HTTP 500, and the
				// quick link itself is then not saved.
				throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
			}
		}
		quickLinkService.create(quickLink);
		// The id is read from the entity after the service call, so it reflects whatever id the
		// service set on it.
		return quickLink.getId();
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSQuickLink wsQuickLink) {
		QuickLink quickLink = mapper.map(wsQuickLink, QuickLink.class);
		if (wsQuickLink.getDocId() != null) {
			try {
				// As in create, a document present on the request is stored as a new document and
				// the link is pointed at its id before the update.
				Long docId = documentResource.create(wsQuickLink.getDocId());
				Document doc = new Document();
				doc.setId(docId);
				quickLink.setDocId(doc);
			} catch (Exception e) {
				logger.error("Error ", e);
				throw new WebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR);
			}
		}
		quickLinkService.update(quickLink);
		return quickLink.getId();
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSQuickLink> findAllQuickLinkData() {
		List<QuickLink> quickLink = quickLinkService.findAll();
		List<WSQuickLink> wsQuickLinkList = new ArrayList<WSQuickLink>();
		// Each entity is copied field by field; the portal contributes only its id, name and
		// description.
		for (QuickLink qlList : quickLink) {
			WSQuickLink wsQuickLink = new WSQuickLink();
			WSDocument dId = new WSDocument();
			wsQuickLink.setId(qlList.getId());
			WSPortal p = new WSPortal();
			p.setId(qlList.getPortal().getId());
			p.setPortalDesc(qlList.getPortal().getPortalDesc());
			p.setPortalName(qlList.getPortal().getPortalName());
			wsQuickLink.setPortal(p);
			wsQuickLink.setLinkName(qlList.getLinkName());
			wsQuickLink.setLinkUrl(qlList.getLinkUrl());
			// The document is attached only when the link has one, so links without a document
			// come back with no docId.
			if (qlList.getDocId() != null) {
				dId.setId(qlList.getDocId().getId());
				dId.setPath(qlList.getDocId().getPath());
				// Both the raw document id and the form produced by DAOUtil.encryptData are sent
				// to the client.
				dId.setEncryptedDocId(DAOUtil.encryptData(qlList.getDocId().getId()));
				wsQuickLink.setDocId(dId);
			}
			wsQuickLink.setSequenceNo(qlList.getSequenceNo());
			wsQuickLink.setWhetherActive(qlList.getWhetherActive());
			wsQuickLinkList.add(wsQuickLink);
		}
		return wsQuickLinkList;
	}

	@POST
	@Path("/uploadImage")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadImage(@FormDataParam("file") InputStream inputStream, @FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("userName") String userName) {
		return uploadQuickLinkLogo(inputStream, fileDetail, userName, imageDir);
	}

	private Response uploadQuickLinkLogo(InputStream inputStream, FormDataContentDisposition fileDetail, String userName, String imageUploadDir) {
		WSFileResponse response = new WSFileResponse();
		try {
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			String fileName = null;
			// Whole seconds since the epoch, taken by dividing the millisecond clock by 1000, form
			// the timestamp part of the file name.
			long secs = new Long(new Date().getTime() / 1000);
			// keep the user name from adding path separators to the file name
			String safeUserName = String.valueOf(userName).replaceAll("[\\\\/]", "_");
			fileName = QUICKLINK + safeUserName + "_" + secs + '.' + extension;
			String relativeFilePath = ImagePathBuilderUtil.buildQuickLinkImagePath(fileName);
			// Any run of forward or back slashes in the absolute path is collapsed into one
			// forward slash before writing.
			String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath).replaceAll("[\\\\/]+", "/");
			write(path, inputStream);
			// Path and success are set only after write returns, so a failed write leaves both as
			// this method found them.
			response.setPath(relativeFilePath);
			response.setSuccess(true);
		} catch (Exception e) {
			// Errors are logged and not rethrown, so the client still gets a 200 JSON response and
			// can tell a failure only from the path and success fields.
			logger.error("Error ", e);
		}
		ResponseBuilder responseBuilder = Response.ok(response, "application/json");
		return responseBuilder.build();
	}
	
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			// The whole upload is buffered in memory as a byte array before FileHandler writes it
			// to the path.
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			// Any failure while reading or writing reaches the caller wrapped in an IOException.
			throw new IOException(e);
		} finally {
			// The stream is closed here whether or not the write succeeded, so callers must not
			// read from it afterwards.
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
	
	@GET
	@Path("/findAllQuickLinkDataByPortalId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSQuickLink> findAllQuickLinkDataByPortalId(@QueryParam("portalId") Long portalId) {
		// The service already returns web entities for the portal, so this method does no mapping.
		return quickLinkService.findAllQuickLinkDataByPortalId(portalId);
	}
}
