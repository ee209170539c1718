/*
 * Exposes document-management operations as JAX-RS endpoints under /documentManagementSystem, and
 * every handler requires the COREERP authority through Spring Security's @PreAuthorize. Most
 * handlers that take a JSON body copy the WSDmsModel into a DmsModel with Dozer, pass it to
 * DmsService and return the service's string unchanged. Query-parameter handlers pass their raw
 * strings straight to the service. The multipart upload handler builds its DmsModel by hand and
 * reads the whole file into memory first. Two handlers check something before delegating: bulk
 * user creation looks at the configured DMS_URL, and password change compares the given user code
 * with the logged-in user's code.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSDmsModel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DmsModel;
import in.oblaro.academia.server.service.DmsService;
import in.oblaro.academia.server.service.UserService;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;

import org.apache.commons.io.IOUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/documentManagementSystem")
@Api(value = "Document Management System")
public class DmsResource {

	/**
	 * Almost every handler ends in one call on this service, and the handler returns that
	 * service's string result as its own response body.
	 */
	@Autowired
	DmsService dmsService;

	/**
	 * Dozer copies matching properties from the web entity into a new DmsModel on each call. Any
	 * DmsModel property with no counterpart in WSDmsModel keeps its default value.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Used only by changePassword, to get the id of the user in the current security context.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Used only by changePassword, to load the logged-in user by that id and read their code.
	 */
	@Autowired
	private UserService userService;

	/**
	 * Resolved from the property placeholder once, at injection time. Only
	 * createMultipleUsersInAlfresco reads it.
	 */
	@Value("${DMS_URL}")
	private String DMS_URL;
	
	/**
	 * Message carried by the validation exception that createMultipleUsersInAlfresco throws when
	 * the DMS_URL check fails.
	 */
	private static final String DMS_NOT_CONFIGURED = "DMS is not configured. Please contact Administrator";

	@POST
	@Path("/createSite")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Create Site", response = String.class)
	public String createSite(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		// Same pattern as the other JSON-body handlers: map to the server model, then delegate
		// with no checks in this layer.
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		return dmsService.createSite(dmsModel);
	}

	@GET
	@Path("/{userId}")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Get Sites", response = String.class)
	public String getSites(@ApiParam(value = "User Id") @PathParam("userId") Long userId,
			@ApiParam(value = "Short Name") @QueryParam("shortName") String site) {
		// A non-empty shortName takes priority and the path userId is ignored. For example,
		// /5?shortName=hr looks up site "hr", while /5 or /5?shortName= lists the sites of user
		// "5". If userId were null, String.valueOf would pass the text "null".
		if (null != site && !site.isEmpty()) {
			return dmsService.getSiteByShortName(site);
		} else {
			return dmsService.getSitesByUser(String.valueOf(userId));
		}
	}

	@POST
	@Path("/addUserInSite")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Add Users in Site", response = String.class)
	public String addUserInSite(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		// The whole mapped model goes to addMemberInSites, so the body must carry whatever site
		// and member fields the service reads.
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		return dmsService.addMemberInSites(dmsModel);
	}

	@GET
	@Path("/smartSearchSites")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Add Users in Site", response = String.class)
	public String smartSearchSite(@ApiParam(value = "Site") @QueryParam("site") String site) {
		// search terms containing the '%' wildcard are rejected
		if (site == null || site.contains("%")) {
			// Returns before the service is called. JAX-RS turns a null return into an empty 204
			// response, so a caller sending site=ab% or no site at all gets no body.
			return null;
		} else
			return dmsService.smartSearch(site);
	}

	@GET
	@Path("/getAllUsersInSite")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Add Users in Site", response = String.class)
	public String getAllUsersBySite(@ApiParam(value = "Site") @QueryParam("site") String site) {
		// Unlike smartSearchSite, the site value reaches the service without any check, so a
		// missing parameter arrives as null.
		return dmsService.getAllUsersBySite(site);
	}

	@POST
	@Path("/createTask")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void createTask(WSDmsModel wsDmsModel) {

	}

	@POST
	@Path("/createFile")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void createFile(WSDmsModel wsDmsModel) {

	}

	@GET
	@Path("/deleteUserFromSite")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Add Users in Site", response = String.class)
	public String deleteMemberFromSite(@ApiParam(value = "Site") @QueryParam("site") String site,
			@ApiParam(value = "User Name") @QueryParam("userName") String userName) {
		// Both query values go to the service as given. A missing userName or site arrives there
		// as null.
		return dmsService.deleteMemberFromSite(site, userName);
	}

	@GET
	@Path("/deleteSite")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Users in Site", response = String.class)
	public String deleteSite(@ApiParam(value = "Site") @QueryParam("site") String site) {
		// The site query value is passed on as is, with no existence check in this layer.
		return dmsService.deleteSite(site);
	}

	@POST
	@Path("/addPreference")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Add Fav Site", response = String.class)
	public String addFavSite(@ApiParam(value = "Site") @QueryParam("site") String site) {
		// Although the method consumes JSON, it reads only the site query parameter and ignores
		// any body. The same holds for removePreference below.
		return dmsService.addFavSite(site);
	}

	@POST
	@Path("/removePreference")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Fav Site", response = String.class)
	public String deleteFavSite(@ApiParam(value = "Site") @QueryParam("site") String site) {
		return dmsService.deleteFavSite(site);
	}

	@GET
	@Path("/getPreference")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Get All Fav Site", response = String.class)
	public String getFavSite() {
		// Takes no parameters, so which favourites come back depends entirely on the service.
		return dmsService.getFavSite();
	}

	@GET
	@Path("/getFavSiteById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Get Fav Site", response = String.class)
	public String getFavSiteById(@ApiParam(value = "Site") @QueryParam("site") String site) {
		// Looks up one favourite by the site query value, which goes to the service unchanged.
		return dmsService.getFavSiteById(site);
	}

	@GET
	@Path("/getDocumentLibraryBySiteId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "get Document Library by siteId and by Logged in user", response = String.class)
	public String getDocumentLibraryBySiteId(@ApiParam(value = "Site") @QueryParam("site") String site,
			@ApiParam(value = "filter By") @QueryParam("filterBy") String filterBy) {
		// filterBy is forwarded untouched. Any filtering meaning is decided by the service, and
		// null is possible when the parameter is missing.
		return dmsService.getDocumentLibraryBySiteId(site, filterBy);
	}

	@PUT
	@Path("/updateSite")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Site", response = String.class)
	public String updateSite(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// Uses PUT, but otherwise follows the same mapping and delegating pattern as createSite.
		return dmsService.updateSite(dmsModel);
	}

	@GET
	@Path("/getUserActivityBySiteId")
	@Produces(MediaType.TEXT_HTML)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Site", response = String.class)
	public String getUserActivityBySiteId(@ApiParam(value = "Site") @QueryParam("site") String site,
			@ApiParam(value = "Date") @QueryParam("dateFilter") String dateFilter,
			@ApiParam(value = "User") @QueryParam("userFilter") String userFilter,
			@ApiParam(value = "Activity") @QueryParam("activityFilter") String activityFilter) {
		// A GET has no body to map, so the model is built by hand from the four query values.
		// Every other DmsModel property keeps its default, and the service's string is sent as
		// text/html rather than JSON.
		DmsModel dmsModel = new DmsModel();
		dmsModel.setSiteId(site);
		dmsModel.setUserFilter(userFilter);
		dmsModel.setDateFilter(dateFilter);
		dmsModel.setActivityFilter(activityFilter);
		return dmsService.getUserActivityBySiteId(dmsModel);
	}

	@GET
	@Path("/getSiteByShortName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Site by Short Name", response = String.class)
	public String getSiteByShortName(@ApiParam(value = "Site") @QueryParam("site") String site) {
		// Calls the same service method as the shortName branch of getSites, keyed by the site
		// query value instead.
		return dmsService.getSiteByShortName(site);
	}

	@POST
	@Path("/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String upload(@FormDataParam("file") InputStream fileInputStream,
			@FormDataParam("file") FormDataContentDisposition fileMetaData,
			@FormDataParam("description") String description, @FormDataParam("siteId") String siteId,
			@FormDataParam("fileType") String fileType, @FormDataParam("folderName") String folderName,
			@FormDataParam("majorVersion") String majorVersion,
			@FormDataParam("siteOverwrite") String siteOverwrite, @FormDataParam("node") String node,
			@FormDataParam("updatenameandmimetype") String updatenameandmimetype) {
		// Any exception thrown below is wrapped in a WebApplicationException, which JAX-RS answers
		// with status 500 by default. This covers a read failure on the stream, a
		// NullPointerException when the file part is missing and fileMetaData is null, and a
		// service failure.
		try {
			// Get the file name when you upload the document
			String fileName = fileMetaData.getFileName();
			DmsModel dmsModel = new DmsModel();
			dmsModel.setFileName(fileName);
			dmsModel.setFileType(fileType);
			dmsModel.setDescription(description);
			dmsModel.setSiteId(siteId);
			dmsModel.setFolderName(folderName);
			// Boolean.valueOf is true only for "true" in any letter case. A null, "yes" or "1"
			// gives false, and the same applies to the next two flags.
			dmsModel.setMajorVersion(Boolean.valueOf(majorVersion));
			dmsModel.setSiteOverwrite(Boolean.valueOf(siteOverwrite));
			dmsModel.setUpdatenameandmimetype(Boolean.valueOf(updatenameandmimetype));
			dmsModel.setNode(node);

			// Reads the stream to its end, so the whole upload is held in memory as one byte array
			// before the service sees it.
			byte[] content = IOUtils.toByteArray(fileInputStream);
			String response = dmsService.uploadDocumentInSite(content, dmsModel);
			// Only the exact string "success" counts as success. Any other result returns null,
			// which JAX-RS sends as an empty 204 response. A null result throws a
			// NullPointerException here, which the catch below turns into a 500.
			if (!response.equals("success")) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new WebApplicationException(e);
		}
		// Reached only when the service answered "success" and nothing threw.
		return "{success:true}";

	}

	@POST
	@Path("/requestToJoin")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Request To Join Site", response = String.class)
	public String requestToJoinSite(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// The mapped model carries the join request to the service. No membership check happens in
		// this layer.
		return dmsService.requestToJoinSite(dmsModel);
	}

	@GET
	@Path("/showPendingRequests")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Pending Request To Join Site", response = String.class)
	public String showPendingRequests(@ApiParam(value = "Site") @QueryParam("site") String siteId) {
		// The query parameter is named "site" but is bound to siteId, so callers must send ?site=.
		return dmsService.showPendingRequests(siteId);
	}

	@GET
	@Path("/approveRejectSiteRequest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Approve/Reject Site", response = String.class)
	public String approveRejectSiteRequest(
			@ApiParam(value = "User Activity Id") @QueryParam("userActivityId") String userActivityId,
			@ApiParam(value = "Status") @QueryParam("status") String status,
			@ApiParam(value = "Comment") @QueryParam("comment") String comment) {
		// All three values go to the service unchecked. The status string is not limited to
		// approve or reject values here.
		return dmsService.approveRejectSiteRequest(userActivityId, status, comment);
	}

	@GET
	@Path("/getDocLibraryList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Document List", response = String.class)
	public String getDocLibraryList(@ApiParam(value = "Site") @QueryParam("site") String siteId,
			@ApiParam(value = "Destination Folder Name") @QueryParam("folderName") String folderName) {
		// folderName may be absent, in which case the service receives null alongside the site id.
		return dmsService.getDocsLibraryList(siteId, folderName);
	}

	@POST
	@Path("/copyDirectoryAndDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Copy Directory", response = String.class)
	public String copyDirectoryAndDocument(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// Copy, move, delete and create-directory all send the whole mapped model. Which source,
		// target and node fields they need is decided by each service method.
		return dmsService.copyDirectoryAndDocument(dmsModel);
	}

	@POST
	@Path("/moveDirectoryAndDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Move Directory", response = String.class)
	public String moveDirectoryAndDocument(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		return dmsService.moveDirectoryAndDocument(dmsModel);
	}

	@POST
	@Path("/deleteDirectoryAndDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Directory", response = String.class)
	public String deleteDirectoryAndDocument(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// Deletion is delegated directly, with no confirmation or existence check in this layer.
		return dmsService.deleteDirectoryAndDocument(dmsModel);
	}

	@POST
	@Path("/createDirectory")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Create Directory", response = String.class)
	public String createDirectory(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		return dmsService.createDirectory(dmsModel);
	}

	@POST
	@Path("/downloadDirectoryAndDocumentZip")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Download Documents Zip", response = String.class)
	public String downloadDirectoryAndDocumentZip(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// The zip variant and the plain download below take the same model and differ only in the
		// service method called. Both return a string rather than binary content.
		return dmsService.downloadDirectoryAndDocumentZip(dmsModel);
	}

	@POST
	@Path("/downloadDirectoryAndDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Download Documents", response = String.class)
	public String downloadDirectoryAndDocument(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		return dmsService.downloadDirectoryAndDocument(dmsModel);
	}

	@GET
	@Path("/getAllSites")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Get All Sites", response = String.class)
	public String getAllSites() {
		// Takes no parameters and no user filter, unlike getSites, which lists by user.
		return dmsService.getAllSites();
	}

	@POST
	@Path("/editOfflineDocuments")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Edit Offline Documents", response = String.class)
	public String editOfflineDocuments(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// Edit-offline and its cancel counterpart below both take the full mapped model. Pairing
		// the two calls on the same document is left to the service.
		return dmsService.editOfflineDocuments(dmsModel);
	}

	@POST
	@Path("/cancelEditOfflineDocuments")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Cancel Edit Offline Documents", response = String.class)
	public String cancelEditOfflineDocuments(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		return dmsService.cancelEditOfflineDocuments(dmsModel);
	}

	@GET
	@Path("/getDocVersions")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Get Document Versions", response = String.class)
	public String getDocVersions(@QueryParam("node") String node) {
		// The only parameter, node, has no @ApiParam and is passed on unchanged.
		return dmsService.getDocVersions(node);
	}

	@POST
	@Path("/revertVersion")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Revert Document Versions", response = String.class)
	public String revertVersion(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// Reverting a version relies on the node and version fields that the service reads from
		// the mapped model.
		return dmsService.revertVersion(dmsModel);
	}

	@POST
	@Path("/createWorkFlow")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Create WorkFlow", response = String.class)
	public String createWorkFlow(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// Workflow creation follows the mapping pattern. Reassign, save and approve/reject below
		// do the same with their own service methods.
		return dmsService.createWorkFlow(dmsModel);
	}

	@GET
	@Path("/getTaskListByInstance")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Get Task List", response = String.class)
	public String getTaskListByInstance(@ApiParam(value = "state") @QueryParam("state") String state) {
		// The state query value is the only input and goes to getTaskListByAuthority.
		return dmsService.getTaskListByAuthority(state);
	}

	@POST
	@Path("/reassignWorkFlow")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Reassign WorkFlow", response = String.class)
	public String reassignWorkFlow(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		// Calls reassignedWorkFlow on the service, passing the mapped model.
		return dmsService.reassignedWorkFlow(dmsModel);
	}

	@GET
	@Path("/getWorkFlowInformation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Get WorkFlow Information", response = String.class)
	public String getWorkFlowInformation(@ApiParam(value = "Activity") @QueryParam("activityId") String activityId) {
		// The activityId query value identifies the workflow, and deleteWorkFlow below takes the
		// same kind of key.
		return dmsService.getWorkFlowInformation(activityId);
	}

	@POST
	@Path("/saveWorkFlow")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save WorkFlow Information", response = String.class)
	public String saveWorkFlow(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		return dmsService.saveWorkFlow(dmsModel);
	}

	@POST
	@Path("/approveRejectWorkFlow")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Approve/Reject Workflow", response = String.class)
	public String approveRejectWorkFlow(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		DmsModel dmsModel = mapper.map(wsDmsModel, DmsModel.class);
		return dmsService.approveRejectWorkFlow(dmsModel);
	}

	@GET
	@Path("/getWorkFlowsByNodeId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Workflow Information by Node", response = String.class)
	public String getWorkFlowsByNodeId(@ApiParam(value = "Node") @QueryParam("node") String node) {
		// The node query value is passed on as is to list the workflows tied to that node.
		return dmsService.getWorkFlowsByNodeId(node);
	}

	@POST
	@Path("/createMultipleUsers")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Create Multiple Users", response = String.class)
	public String createMultipleUsersInAlfresco(@ApiParam(value = "Document Management System") WSDmsModel wsDmsModel) {
		if (DMS_URL.contains("localhost:9080")) {
			throw new AcademiaApplicationException(DMS_NOT_CONFIGURED,ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Only userName is read from the body. The mapper is not used, so no other field of the
		// request has any effect.
		return dmsService.createMultipleUserinAflresco(wsDmsModel.getUserName());
	}

	@GET
	@Path("/selfCreatedWorkFlowList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Work Flow created by Me", response = String.class)
	public String selfCreatedWorkFlowList(@ApiParam(value = "Node") @QueryParam("node") String node,
			@ApiParam(value = "state") @QueryParam("state") String state) {
		// node and state are both optional query values, and either may reach the service as null.
		// The same holds for getUserAssignedWorkFlow below.
		return dmsService.selfCreatedWorkFlowList(node, state);
	}

	@GET
	@Path("/getUserAssignedWorkFlow")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Work Flow Assigned To User", response = String.class)
	public String getUserAssignedWorkFlow(@ApiParam(value = "Node") @QueryParam("node") String node,
			@ApiParam(value = "state") @QueryParam("state") String state) {
		return dmsService.getUserAssignedWorkFlow(node, state);
	}

	@GET
	@Path("/deleteWorkFlow")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Work Flow", response = String.class)
	public String deleteWorkFlow(@ApiParam(value = "Activity Id") @QueryParam("activityId") String activityId) {
		return dmsService.deleteWorkFlow(activityId);
	}

	@GET
	@Path("/loginSSO")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Single Sign On", response = String.class)
	public String loginSSO(@ApiParam(value = "User Id") @QueryParam("userId") String userId,
			@ApiParam(value = "Whether Applicant Portal User") @QueryParam("isApplicant") boolean isApplicant) {
		// isApplicant is a primitive, so a request without that parameter binds it to false
		// instead of null.
		return dmsService.loginSSO(userId, isApplicant);
	}
	
	@GET
	@Path("/changePassword")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Single Sign On", response = String.class)
	public String changePassword(@QueryParam("newPassword") String newpw, @QueryParam("userCode") String userCode) {
		// The check runs only when userCode is given, and because of && short-circuiting the user
		// lookup is skipped otherwise. If the logged-in user's code is "U1", userCode=U2 throws
		// ACCESS_DENIED and userCode=U1 passes. An empty userCode fails unless the user's own code
		// is also empty.
		if (userCode != null && !userCode.equals(userService.findById(academiaHelper.getUserIdFromTheSecurityContext()).getCode())) {
			throw new AcademiaApplicationException("ACCESS_DENIED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// newpw goes to the service as received. When userCode was omitted, the service gets null
		// for it, since the check above was skipped.
		return dmsService.changePassword(newpw, userCode) ;
	}
}
