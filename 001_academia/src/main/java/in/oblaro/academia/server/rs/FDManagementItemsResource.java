/*
 * REST resource under /fdManagementItems that records inward items (an FDManagementItems row with
 * its FDItemDetails and FDItemDocuments) and outward distributions (an InvtStudentDistribution
 * with its FDOutwardItemDetails and linked documents), with every endpoint limited to the COREERP
 * authority. Each write follows the same path: Dozer maps the JSON payload to an entity, the child
 * rows get their parent reference, docket or packet numbers are checked for duplicates through the
 * detail services, and only on a SUCCESS code are staged files read from the temporary directory,
 * stored as documents, stamped with the logged-in academy location and saved. The general update
 * endpoints copy acknowledgement and delivery fields back from the stored row, so only the two
 * status endpoints change them. Grid and search endpoints also filter by the logged-in academy
 * location and map entities back to web DTOs.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFDManagementItems;
import in.oblaro.academia.common.wsentity.WSInvtStudentDistribution;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FDItemDetails;
import in.oblaro.academia.server.entity.FDItemDocument;
import in.oblaro.academia.server.entity.FDManagementItems;
import in.oblaro.academia.server.entity.FDOutwardItemDetails;
import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.entity.InvtStudentDistributionDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.FDItemDetailsService;
import in.oblaro.academia.server.service.FDManagementItemsService;
import in.oblaro.academia.server.service.FDOutwardItemDetailsService;
import in.oblaro.academia.server.service.InvtStudentDistributionService;
import in.oblaro.academia.server.service.InvtStudentDistributionUploadDocumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.StringUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/fdManagementItems")
@Api(value = "FD Management Items")
public class FDManagementItemsResource {

	/**
	 * Result code that the duplicate-check services return when no clash is found; the write
	 * endpoints compare against it before saving and set it on their own success responses.
	 */
	private static final String SUCCESS = "SUCCESS";

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FDManagementItemsService fdManagementItemsService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root folder where uploaded files wait before they are stored; tempFilePath resolves every
	 * document path against it and rejects paths that leave it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private InvtStudentDistributionService invtStudentDistributionService;

	@Autowired
	private InvtStudentDistributionUploadDocumentService invtStudentDistributionUploadDocumentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private FDItemDetailsService fdItemDetailsService;

	@Autowired
	private FDOutwardItemDetailsService fdOutwardItemDetailsService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Concrete subclass with the generic argument fixed, so the Swagger annotation on gridData can
	 * name a class literal as its response type.
	 */
	private class GridDataWSFDManagementItems extends GridData<WSFDManagementItems> {
	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSFDManagementItems.class)
	public GridData<WSFDManagementItems> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Entry Type") @QueryParam("entryType") String entryType,
			@ApiParam(value = "Item Category Id") @QueryParam("itemCategoryId") Long itemCategoryId,
			@ApiParam(value = "Inward No") @QueryParam("inwardNo") String inwardNo,
			@ApiParam(value = "Receiver Id") @QueryParam("receiverId") Long receiverId,
			@ApiParam(value = "Service Provider Id") @QueryParam("serviceProviderId") Long serviceProviderId,
			@ApiParam(value = "Docket No") @QueryParam("docketNo") String docketNo,
			@ApiParam(value = "Inward Entry By Id") @QueryParam("inwardEntryById") Long inwardEntryById,
			@ApiParam(value = "Bill No") @QueryParam("billNo") String billNo,
			@ApiParam(value = "From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam(value = "To Date Param") @QueryParam("toDate") DateParam toDateParam) {
		// Both date filters are optional; a missing query parameter leaves the date null and it is
		// passed to the service that way.
		Date fromDate = null;
		Date toDate = null;

		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}

		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}
		// Rows are limited to the academy location of the logged-in user, whatever filters the
		// caller sends.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<FDManagementItems> fdManagementItemsList = fdManagementItemsService.gridData(null, entryType,
				itemCategoryId, inwardNo, receiverId, serviceProviderId, docketNo, inwardEntryById, billNo, fromDate,
				toDate, academyLocationId);
		// The count is the size of the whole filtered list, because the service returns every
		// match and customPagination then cuts out the requested page from that in-memory list
		// using page and limit.
		Long totalCount = 0l + fdManagementItemsList.size();
		List<WSFDManagementItems> wsFDManagementItemsList = new ArrayList<>(fdManagementItemsList.size());
		for (FDManagementItems fdManagementItems : fdManagementItemsList) {
			wsFDManagementItemsList.add(mapper.map(fdManagementItems, WSFDManagementItems.class));
		}
		GridData<WSFDManagementItems> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsFDManagementItemsList, limit);
		return gridData;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = WSNameValue.class)
	public WSNameValue save(@ApiParam("F D Management Items") WSFDManagementItems wsFDManagementItems) {
		// The mapped entity carries the detail and document children from the payload; their
		// back-references are not set yet.
		FDManagementItems fdManagementItems = mapper.map(wsFDManagementItems, FDManagementItems.class);

		List<String> docketNoList = new ArrayList<>();

		Long camId = null;
		// Each detail's docket number is collected for the duplicate check, including null or
		// empty ones (the outward endpoints skip those), and each detail is pointed at this parent
		// record.
		for (FDItemDetails fdItemDetails : fdManagementItems.getFdItemDetails()) {
			docketNoList.add(fdItemDetails.getDocketNo());
			fdItemDetails.setItem(fdManagementItems);
		}
		WSNameValue wsNameValue = new WSNameValue();
		wsNameValue.setCode(SUCCESS);
		// With no detail rows the list is empty and the response keeps the SUCCESS code set above,
		// so saving goes ahead without any duplicate check; create passes a null id here where
		// update passes the record's own id.
		if (docketNoList != null && !docketNoList.isEmpty()) {
			wsNameValue = fdItemDetailsService.checkDuplicateDocketForInward(null, docketNoList);
		}

		// When the check returns null or any code other than SUCCESS, nothing is stored, camId
		// stays null, no notification is sent, and the check's response goes back to the caller
		// unchanged.
		if (wsNameValue != null && SUCCESS.equals(wsNameValue.getCode())) {

			// A new inward record always starts as Pending; later edits through update keep the
			// stored value, so only updateStatus moves it on.
			fdManagementItems.setAcknowledgeStatus("Pending");

			// For each attached document: the file named by its path is read from the temporary
			// directory (tempFilePath throws if the path escapes it), stored with SUBMITTED
			// status, given its new id, and linked to this record before the parent is saved.
			for (FDItemDocument fdItemDocument : fdManagementItems.getFdItemDocuments()) {
				Document document = mapper.map(fdItemDocument.getDocument(), Document.class);
				document.setStatus(DocumentStatus.SUBMITTED);
				byte[] content = fileHandler.read(tempFilePath(document.getPath()));
				document.setContent(content);
				long id = documentService.create(document);
				document.setId(id);
				fdItemDocument.setDocument(document);
				fdItemDocument.setItem(fdManagementItems);
			}
			// The location is a new object holding only the id of the logged-in user's location,
			// used as a reference rather than a loaded row.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			fdManagementItems.setAcademyLocation(academyLocation);

			// camId is set only on this branch, so a non-null value below marks a completed
			// create.
			camId = fdManagementItemsService.create(fdManagementItems);
			wsNameValue.setCode(SUCCESS);
		}
		// The ITEM_RECEIVED_NOTIFICATION event runs only after a create on this path, with the
		// record's id as its single context value.
		if (camId != null) {
			Object[] contextData = { fdManagementItems.getId() };
			userTriggeredEventProcessorService.processEvent("ITEM_RECEIVED_NOTIFICATION", contextData);
		}
		return wsNameValue;
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save All")
	public void saveAll(List<WSFDManagementItems> wsFDManagementItemsList) {
		// Each payload entry is mapped and handed to createAll as is; this path runs no duplicate
		// check, reads no files, sets no parent references on children and stamps no academy
		// location.
		List<FDManagementItems> fdManagementItemsList = new ArrayList<>(wsFDManagementItemsList.size());
		for (WSFDManagementItems wsFDManagementItems : wsFDManagementItemsList) {
			fdManagementItemsList.add(mapper.map(wsFDManagementItems, FDManagementItems.class));
		}
		fdManagementItemsService.createAll(fdManagementItemsList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = WSNameValue.class)
	public WSNameValue update(@ApiParam("F D Management Items") WSFDManagementItems wsFDManagementItems) {
		// The payload is mapped first; the stored row is then read by the same id so that the
		// acknowledgement fields can be carried over.
		FDManagementItems fdManagementItems = mapper.map(wsFDManagementItems, FDManagementItems.class);

		// Acknowledgement fields are kept as stored; only updateStatus changes them
		FDManagementItems fdManagementItemsDB = fdManagementItemsService.findById(wsFDManagementItems.getId());
		fdManagementItems.setAcknowledgeStatus(fdManagementItemsDB.getAcknowledgeStatus());
		fdManagementItems.setAcknowledgmentDate(fdManagementItemsDB.getAcknowledgmentDate());
		fdManagementItems.setReceiverRemarks(fdManagementItemsDB.getReceiverRemarks());

		// The docket collection and parent linking match save, but the duplicate check below
		// passes this record's id instead of null.
		List<String> docketNoList = new ArrayList<>();
		for (FDItemDetails fdItemDetails : fdManagementItems.getFdItemDetails()) {
			docketNoList.add(fdItemDetails.getDocketNo());
			fdItemDetails.setItem(fdManagementItems);
		}
		WSNameValue wsNameValue = new WSNameValue();
		wsNameValue.setCode(SUCCESS);
		if (docketNoList != null && !docketNoList.isEmpty()) {
			wsNameValue = fdItemDetailsService.checkDuplicateDocketForInward(fdManagementItems.getId(), docketNoList);
		}

		if (wsNameValue != null && SUCCESS.equals(wsNameValue.getCode())) {
			// Every document listed in the payload is read again from the temporary directory and
			// stored as a new document, so each one must still have its staged file when update is
			// called.
			for (FDItemDocument fdItemDocument : fdManagementItems.getFdItemDocuments()) {
				Document document = mapper.map(fdItemDocument.getDocument(), Document.class);
				document.setStatus(DocumentStatus.SUBMITTED);
				byte[] content = fileHandler.read(tempFilePath(document.getPath()));
				document.setContent(content);
				long id = documentService.create(document);
				document.setId(id);
				fdItemDocument.setDocument(document);
				fdItemDocument.setItem(fdManagementItems);
			}
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			fdManagementItems.setAcademyLocation(academyLocation);
			// Unlike save, a successful update sends no notification event.
			fdManagementItemsService.update(fdManagementItems);
			wsNameValue.setCode(SUCCESS);
		}
		return wsNameValue;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The id is echoed back to the caller after the service delete.
		fdManagementItemsService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSFDManagementItems.class)
	public WSFDManagementItems findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		FDManagementItems fdManagementItems = fdManagementItemsService.findById(id);
		return mapper.map(fdManagementItems, WSFDManagementItems.class);
	}

	@POST
	@Path("/updateStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void updateStatus(@ApiParam("F D Management Items") WSFDManagementItems wsFDManagementItems) {
		// Loads the stored row and overwrites only the acknowledgement status, date and receiver
		// remarks from the payload, null values included; every other field is saved as stored.
		FDManagementItems fdManagementItems = fdManagementItemsService.findById(wsFDManagementItems.getId());
		fdManagementItems.setAcknowledgeStatus(wsFDManagementItems.getAcknowledgeStatus());
		fdManagementItems.setAcknowledgmentDate(wsFDManagementItems.getAcknowledgmentDate());
		fdManagementItems.setReceiverRemarks(wsFDManagementItems.getReceiverRemarks());

		fdManagementItemsService.update(fdManagementItems);
	}

	@POST
	@Path("/saveOutwardItem")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public WSNameValue saveOutwardItem(
			@ApiParam("Invt Student Distribution") WSInvtStudentDistribution wsInvtStudentDistribution) {
		// Same validate-then-store flow as save, applied to an outward distribution and its
		// outward detail rows.
		InvtStudentDistribution invtStudentDistribution = mapper.map(wsInvtStudentDistribution,
				InvtStudentDistribution.class);

		List<String> docketNoList = new ArrayList<>();
		List<String> internalPacketNoList = new ArrayList<>();

		// Null or empty docket and packet numbers are left out, so only filled-in values take part
		// in the duplicate checks, while every detail row still gets its parent reference.
		for (FDOutwardItemDetails outwardItemDetails : invtStudentDistribution.getFdOutwardItemDetails()) {
			if (outwardItemDetails.getDocketNo() != null && !outwardItemDetails.getDocketNo().isEmpty()) {
				docketNoList.add(outwardItemDetails.getDocketNo());
			}
			if (outwardItemDetails.getInternalPacketNo() != null && !outwardItemDetails.getInternalPacketNo().isEmpty()) {
				internalPacketNoList.add(outwardItemDetails.getInternalPacketNo());
			}
			outwardItemDetails.setInvtStudentDistribution(invtStudentDistribution);
		}
		WSNameValue wsNameValue = new WSNameValue();
		wsNameValue.setCode(SUCCESS);
		// The two checks run in order and stop at the first failure: if the docket check returns a
		// non-SUCCESS code, the packet check is skipped and that response is returned; if the
		// docket check passes and the packet check fails, the packet response is returned and
		// nothing is saved.
		if (docketNoList != null && !docketNoList.isEmpty()) {
			wsNameValue = fdOutwardItemDetailsService.checkDuplicateDocketForOutward(null, docketNoList);
		}
		if (wsNameValue != null && SUCCESS.equals(wsNameValue.getCode())) {
			if (internalPacketNoList != null && !internalPacketNoList.isEmpty()) {
				wsNameValue = fdOutwardItemDetailsService.checkDuplicateInternalPacketNoForOutward(null,
						internalPacketNoList);
			}
		}
		if (wsNameValue != null && SUCCESS.equals(wsNameValue.getCode())) {
			// A new outward distribution always starts as Sent; the delivery fields are only
			// changed later through updateOutwardItemStatus.
			invtStudentDistribution.setPacketStatus("Sent");

			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			invtStudentDistribution.setAcademyLocation(academyLocation);
			// A sent date, when present, is passed through DateUtil.getDateWithOutTime before
			// saving; updateOutwardItem does the same.
			if (invtStudentDistribution.getSentDate() != null) {
				invtStudentDistribution.setSentDate(DateUtil.getDateWithOutTime(invtStudentDistribution.getSentDate()));
			}
			// The distribution is created first and its new id set on the entity, so the document
			// link rows created below can reference a saved parent.
			long id = invtStudentDistributionService.create(invtStudentDistribution);
			invtStudentDistribution.setId(id);

			InvtStudentDistributionDocument invtStudentDistributionDocument = null;
			// Documents come from the DTO's document list, not from the mapped entity; each is
			// stored on its own and then joined to the distribution by a separate link row.
			for (WSDocument wsDocument : wsInvtStudentDistribution.getDocuments()) {
				Document document = mapper.map(wsDocument, Document.class);
				document.setStatus(DocumentStatus.SUBMITTED);
				byte[] content = fileHandler.read(tempFilePath(document.getPath()));
				document.setContent(content);
				long documentId = documentService.create(document);
				document.setId(documentId);

				invtStudentDistributionDocument = new InvtStudentDistributionDocument();
				invtStudentDistributionDocument.setDocument(document);
				invtStudentDistributionDocument.setInvtStudentDistribution(invtStudentDistribution);
				invtStudentDistributionUploadDocumentService.create(invtStudentDistributionDocument);
			}
			wsNameValue.setCode(SUCCESS);
		}

		return wsNameValue;
	}

	/**
	 * Concrete grid type for the Swagger response annotation of findAllOutwardItemEntry.
	 */
	private class GridDataWSInvtStudentDistribution extends GridData<WSInvtStudentDistribution> {
	}

	@GET
	@Path("/findAllOutwardItemEntry")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSInvtStudentDistribution.class)
	public GridData<WSInvtStudentDistribution> findAllOutwardItemEntry(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Entry Type") @QueryParam("entryType") String entryType,
			@ApiParam(value = "Item Category Id") @QueryParam("itemCategoryId") Long itemCategoryId,
			@ApiParam(value = "Outward No") @QueryParam("outwardNo") String outwardNo,
			@ApiParam(value = "Sender Id") @QueryParam("senderId") Long senderId,
			@ApiParam(value = "Service Provider Id") @QueryParam("serviceProviderId") Long serviceProviderId,
			@ApiParam(value = "Internal Packet No") @QueryParam("internalPacketNo") String internalPacketNo,
			@ApiParam(value = "Docket No") @QueryParam("docketNo") String docketNo,
			@ApiParam(value = "Outward Entry By") @QueryParam("outwardEntryBy") Long outwardEntryBy,
			@ApiParam(value = "From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam(value = "To Date Param") @QueryParam("toDate") DateParam toDateParam) {
		Date fromDate = null;
		Date toDate = null;

		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}

		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<InvtStudentDistribution> invtStudentDistributionsList = invtStudentDistributionService
				.findAllOutwardItemEntry(null, entryType, itemCategoryId, outwardNo, senderId, serviceProviderId,
						internalPacketNo, docketNo, outwardEntryBy, fromDate, toDate, academyLocationId);
		// As in gridData, the full filtered list is loaded and counted, and customPagination picks
		// the page in memory.
		Long totalCount = 0l + invtStudentDistributionsList.size();
		List<WSInvtStudentDistribution> wsInvtStudentDistributionsList = new ArrayList<>(
				invtStudentDistributionsList.size());

		List<WSDocument> wsDocumentList = null;

		for (InvtStudentDistribution invtStudentDistribution : invtStudentDistributionsList) {
			WSInvtStudentDistribution wsInvtStudentDistribution = mapper.map(invtStudentDistribution,
					WSInvtStudentDistribution.class);

			// A new list is built for each row so rows never share document lists; documents are
			// filled from the entity's link rows, one mapped WSDocument per link.
			wsDocumentList = new ArrayList<>();

			for (InvtStudentDistributionDocument invtStudentDistributionDocument : invtStudentDistribution.getInvtStudentDistributionDocuments()) {
				wsDocumentList.add(mapper.map(invtStudentDistributionDocument.getDocument(), WSDocument.class));
			}

			wsInvtStudentDistribution.setDocuments(wsDocumentList);
			wsInvtStudentDistributionsList.add(wsInvtStudentDistribution);

		}
		GridData<WSInvtStudentDistribution> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsInvtStudentDistributionsList,
				limit);
		return gridData;
	}

	@POST
	@Path("/updateOutwardItem")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public WSNameValue updateOutwardItem(
			@ApiParam("Invt Student Distribution") WSInvtStudentDistribution wsInvtStudentDistribution) {
		// Mirrors saveOutwardItem for an existing distribution, but the checks exclude nothing by
		// null id and pass this record's id instead.
		InvtStudentDistribution invtStudentDistribution = mapper.map(wsInvtStudentDistribution,
				InvtStudentDistribution.class);

		InvtStudentDistribution invtStudentDistributionDB = invtStudentDistributionService
				.findById(wsInvtStudentDistribution.getId());

		// Packet status and the five delivery fields are copied from the stored row, so this
		// endpoint cannot change them; only updateOutwardItemStatus does.
		invtStudentDistribution.setPacketStatus(invtStudentDistributionDB.getPacketStatus());
		invtStudentDistribution.setDeliveredDate(invtStudentDistributionDB.getDeliveredDate());
		invtStudentDistribution.setReturnedDate(invtStudentDistributionDB.getReturnedDate());
		invtStudentDistribution.setReceivedBy(invtStudentDistributionDB.getReceivedBy());
		invtStudentDistribution.setPod(invtStudentDistributionDB.getPod());
		invtStudentDistribution.setReturnReason(invtStudentDistributionDB.getReturnReason());

		List<String> docketNoList = new ArrayList<>();
		List<String> internalPacketNoList = new ArrayList<>();

		for (FDOutwardItemDetails outwardItemDetails : invtStudentDistribution.getFdOutwardItemDetails()) {
			if (outwardItemDetails.getDocketNo() != null && !outwardItemDetails.getDocketNo().isEmpty()) {
				docketNoList.add(outwardItemDetails.getDocketNo());
			}
			if (outwardItemDetails.getInternalPacketNo() != null && !outwardItemDetails.getInternalPacketNo().isEmpty()) {
				internalPacketNoList.add(outwardItemDetails.getInternalPacketNo());
			}
			outwardItemDetails.setInvtStudentDistribution(invtStudentDistribution);
		}
		WSNameValue wsNameValue = new WSNameValue();
		wsNameValue.setCode(SUCCESS);
		if (docketNoList != null && !docketNoList.isEmpty()) {
			// The checks follow the same order and short-circuit as saveOutwardItem, with the
			// record's own id passed to each.
			wsNameValue = fdOutwardItemDetailsService
					.checkDuplicateDocketForOutward(invtStudentDistribution.getId(), docketNoList);
		}
		if (wsNameValue != null && SUCCESS.equals(wsNameValue.getCode())) {

			if (internalPacketNoList != null && !internalPacketNoList.isEmpty()) {
				wsNameValue = fdOutwardItemDetailsService.checkDuplicateInternalPacketNoForOutward(
						invtStudentDistribution.getId(), internalPacketNoList);
			}
		}
		if (wsNameValue != null && SUCCESS.equals(wsNameValue.getCode())) {

			InvtStudentDistributionDocument invtStudentDistributionDocument = null;
			// Each payload document becomes a new stored document and a new link row, added next
			// to the links the distribution already has; nothing here removes earlier links.
			for (WSDocument wsDocument : wsInvtStudentDistribution.getDocuments()) {
				Document document = mapper.map(wsDocument, Document.class);
				document.setStatus(DocumentStatus.SUBMITTED);
				byte[] content = fileHandler.read(tempFilePath(document.getPath()));
				document.setContent(content);
				long documentId = documentService.create(document);
				document.setId(documentId);

				invtStudentDistributionDocument = new InvtStudentDistributionDocument();
				invtStudentDistributionDocument.setDocument(document);
				invtStudentDistributionDocument.setInvtStudentDistribution(invtStudentDistribution);
				invtStudentDistributionUploadDocumentService.create(invtStudentDistributionDocument);
			}
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			invtStudentDistribution.setAcademyLocation(academyLocation);
			if (invtStudentDistribution.getSentDate() != null) {
				invtStudentDistribution.setSentDate(DateUtil.getDateWithOutTime(invtStudentDistribution.getSentDate()));
			}
			// Packet status is not reset to Sent here; it keeps the stored value copied above.
			invtStudentDistributionService.update(invtStudentDistribution);
		}
		return wsNameValue;
	}

	@DELETE
	@Path("/deleteOutwardItem")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long deleteOutwardItem(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		// All document link rows of the distribution are fetched and deleted one by one before the
		// distribution itself, so no link row is left pointing at a deleted parent.
		List<InvtStudentDistributionDocument> invtStudentDistributionDocumentList = invtStudentDistributionUploadDocumentService
				.findAllOutwardDocument(id, null);
		for (InvtStudentDistributionDocument invtStudentDistributionDocument : invtStudentDistributionDocumentList) {
			invtStudentDistributionUploadDocumentService.delete(invtStudentDistributionDocument.getId());
		}
		invtStudentDistributionService.delete(id);
		return id;
	}

	@POST
	@Path("/updateOutwardItemStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void updateOutwardItemStatus(
			@ApiParam("Invt Student Distribution") WSInvtStudentDistribution wsInvtStudentDistribution) {
		// Loads the stored distribution and replaces its packet status and delivery fields with
		// the payload's values.
		InvtStudentDistribution invtStudentDistribution = invtStudentDistributionService
				.findById(wsInvtStudentDistribution.getId());
		invtStudentDistribution.setPacketStatus(wsInvtStudentDistribution.getPacketStatus());

		// A missing delivered or returned date in the payload clears the stored date instead of
		// keeping it; present dates are passed through DateUtil.getDateWithOutTime.
		if (wsInvtStudentDistribution.getDeliveredDate() != null) {
			invtStudentDistribution
					.setDeliveredDate(DateUtil.getDateWithOutTime(wsInvtStudentDistribution.getDeliveredDate()));
		} else {
			invtStudentDistribution.setDeliveredDate(null);
		}

		if (wsInvtStudentDistribution.getReturnedDate() != null) {
			invtStudentDistribution
					.setReturnedDate(DateUtil.getDateWithOutTime(wsInvtStudentDistribution.getReturnedDate()));
		} else {
			invtStudentDistribution.setReturnedDate(null);
		}

		// Receiver, proof of delivery and return reason are overwritten as sent, so a null in the
		// payload clears the stored value.
		invtStudentDistribution.setReceivedBy(wsInvtStudentDistribution.getReceivedBy());
		invtStudentDistribution.setPod(wsInvtStudentDistribution.getPod());
		invtStudentDistribution.setReturnReason(wsInvtStudentDistribution.getReturnReason());

		InvtStudentDistributionDocument invtStudentDistributionDocument = null;
		// Payload documents are stored and linked before the distribution update, using the loaded
		// entity as the parent of each new link row.
		for (WSDocument wsDocument : wsInvtStudentDistribution.getDocuments()) {
			Document document = mapper.map(wsDocument, Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(tempFilePath(document.getPath()));
			document.setContent(content);
			long documentId = documentService.create(document);
			document.setId(documentId);

			invtStudentDistributionDocument = new InvtStudentDistributionDocument();
			invtStudentDistributionDocument.setDocument(document);
			invtStudentDistributionDocument.setInvtStudentDistribution(invtStudentDistribution);
			invtStudentDistributionUploadDocumentService.create(invtStudentDistributionDocument);
		}
		invtStudentDistributionService.update(invtStudentDistribution);
	}

	@GET
	@Path("/findByInwardNoSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByInwardNoSmartSearch(@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Receiver Id") @QueryParam("receiverId") Long receiverId) {
		// Wildcard characters are removed from the search text before it reaches the service; the
		// bill number search below passes its text unchanged.
		name = StringUtility.removeWildcard(name);
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<FDManagementItems> fdManagementItemsList = fdManagementItemsService.findByInwardNoSmartSearch(name,
				receiverId, academyLocationId);
		// Each match becomes an id and inward number pair for the caller's suggestion list.
		List<WSNameValue> wsNameValueList = new ArrayList<>(fdManagementItemsList.size());
		WSNameValue wsNameValue = null;
		for (FDManagementItems fdManagementItems : fdManagementItemsList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(fdManagementItems.getId());
			wsNameValue.setValue(fdManagementItems.getInwardNo());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Path("/findByOutwardNoSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByOutwardNoSmartSearch(@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Sender Id") @QueryParam("senderId") Long senderId) {
		name = StringUtility.removeWildcard(name);
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Outward search filters by sender and the logged-in location, returning id and outward
		// number pairs.
		List<InvtStudentDistribution> invtStudentDistributionList = invtStudentDistributionService
				.findByOutwardNoSmartSearch(name, senderId, academyLocationId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(invtStudentDistributionList.size());
		WSNameValue wsNameValue = null;
		for (InvtStudentDistribution invtStudentDistribution : invtStudentDistributionList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(invtStudentDistribution.getId());
			wsNameValue.setValue(invtStudentDistribution.getOutwardNo());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Path("/findByBillNoSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByBillNoSmartSearch(@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Receiver Id") @QueryParam("receiverId") Long receiverId) {

		// Matches are returned as id and bill number pairs, limited to the given receiver and the
		// logged-in location.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<FDManagementItems> fdManagementItemsList = fdManagementItemsService.findByBillNoSmartSearch(name,
				receiverId, academyLocationId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(fdManagementItemsList.size());
		WSNameValue wsNameValue = null;
		for (FDManagementItems fdManagementItems : fdManagementItemsList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(fdManagementItems.getId());
			wsNameValue.setValue(fdManagementItems.getBillNo());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Path("/uniqueOutwardNo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public WSNameValue uniqueOutwardNo(@ApiParam(value = "Outward No") @QueryParam("outwardNo") final String outwardNo) {
		// Reports EXIST when the service finds a distribution with this outward number and
		// NOTEXIST otherwise; no academy location is passed to this lookup.
		InvtStudentDistribution invtStudentDistribution = invtStudentDistributionService.uniqueOutwardNo(outwardNo);
		WSNameValue wsNameValue = new WSNameValue();
		if (invtStudentDistribution != null) {
			wsNameValue.setCode("EXIST");
		} else {
			wsNameValue.setCode("NOTEXIST");
		}
		return wsNameValue;
	}

	@GET
	@Path("/uniqueInwardNo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public WSNameValue uniqueInwardNo(@ApiParam(value = "Inward No") @QueryParam("inwardNo") final String inwardNo) {
		// Same EXIST or NOTEXIST answer for an inward number, based on whether findByInwardNo
		// returns a record.
		FDManagementItems fdManagementItems = fdManagementItemsService.findByInwardNo(inwardNo);
		WSNameValue wsNameValue = new WSNameValue();
		if (fdManagementItems != null) {
			wsNameValue.setCode("EXIST");
		} else {
			wsNameValue.setCode("NOTEXIST");
		}
		return wsNameValue;
	}

	/**
	 * Joins the temporary directory and the document path, then checks that the absolute,
	 * normalised result still lies under the temporary directory; for example, with tempDir
	 * /tmp/docs, a path a/b.pdf gives /tmp/docs/a/b.pdf and passes, while ../x normalises to
	 * /tmp/x and fails.
	 */
	private String tempFilePath(String path) {
		String filePath = tempDir + File.separatorChar + path;
		// normalize removes . and .. segments before the comparison, and Path.startsWith compares
		// whole name elements, so /tmp/docs2/f does not count as lying under /tmp/docs.
		if (!new File(filePath).toPath().toAbsolutePath().normalize()
				.startsWith(new File(tempDir + File.separatorChar).toPath().toAbsolutePath().normalize())) {
			// The exception ends the request before any file is read for that document.
			throw new IllegalArgumentException("Document path outside temporary directory");
		}
		return filePath;
	}

}
