/*
 * Exposes REST endpoints that record and track bulk document downloads, each guarded by the
 * COREERP authority. Incoming WS objects are turned into entities with the Dozer mapper, and
 * entities are mapped back on the way out. Storage and zip building are left to
 * BulkDocumentDownloadStatusService. A create call fills in defaults on the request, has the
 * service build and upload a zip, stores that file path on the entity, persists the entity and
 * then asks the service to update the new row by its id. Bulk marksheet downloads go straight to
 * MarksheetJobDetailsService, and no request state is kept between calls.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.BulkDocumentEnum;
import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBulkDocumentDownloadStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BulkDocumentDownloadStatus;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BulkDocumentDownloadStatusService;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/bulkDocumentDownloadStatus")
public class BulkDocumentDownloadStatusResource {

	/**
	 * Shared by every endpoint for conversion in both directions between
	 * WSBulkDocumentDownloadStatus and the BulkDocumentDownloadStatus entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BulkDocumentDownloadStatusService bulkDocumentDownloadStatusService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	/**
	 * Supplies the logged-in academy location id that save hands to the zip upload.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private MarksheetJobDetailsService marksheetJobDetailsService;

	/**
	 * Returns one page of records for requestFor, plus a total taken from a second call with null
	 * criteria. If that unpaged call returns 45 rows, totalCount is 45 whatever page and limit
	 * are. A missing limit arrives as 0, since JAX-RS defaults absent primitive query parameters
	 * to 0.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBulkDocumentDownloadStatus> gridData(@QueryParam(value = "requestFor") String requestFor, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BulkDocumentDownloadStatus> bulkDocumentDownloadStatusList = bulkDocumentDownloadStatusService.gridData(requestFor, dataListCriteria);
		// The total comes from loading every matching row and taking the list size, so its cost
		// grows with the number of stored records.
		Long totalCount = (long) bulkDocumentDownloadStatusService.gridData(requestFor, null).size();

		List<WSBulkDocumentDownloadStatus> wsBulkDocumentDownloadStatusList = new ArrayList<>(bulkDocumentDownloadStatusList.size());
		for (BulkDocumentDownloadStatus bulkDocumentDownloadStatus : bulkDocumentDownloadStatusList) {
			WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus = mapper.map(bulkDocumentDownloadStatus, WSBulkDocumentDownloadStatus.class);
			wsBulkDocumentDownloadStatusList.add(wsBulkDocumentDownloadStatus);
		}

		return new GridData<>(page, totalCount, wsBulkDocumentDownloadStatusList, limit);
	}

	/**
	 * The defaults are set on the WS object before it is mapped, so the mapped entity carries
	 * them. Three application ids, for example, give noOfPerson 3. getApplicationIds must not be
	 * null, or size() throws before anything is stored.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus) {
		wsBulkDocumentDownloadStatus.setRequestedOn(new Date());
		wsBulkDocumentDownloadStatus.setNoOfPerson(wsBulkDocumentDownloadStatus.getApplicationIds().size());
		wsBulkDocumentDownloadStatus.setStatus(BulkDocumentEnum.IN_PROGRESS.toValue());
		// The client sends requestFor as a code name, and it is replaced here by the enum's stored
		// value.
		wsBulkDocumentDownloadStatus.setRequestFor(BulkDocumentRequestForEnum.fromCodeName(wsBulkDocumentDownloadStatus.getRequestFor()).toValue());
		BulkDocumentDownloadStatus bulkDocumentDownloadStatus = mapper.map(wsBulkDocumentDownloadStatus, BulkDocumentDownloadStatus.class);
		// Only a bare User holding the id is attached as lastUpdatedBy, and with no userId the
		// mapped value stays as it is.
		if (wsBulkDocumentDownloadStatus.getUserId() != null) {
			User user = new User();
			user.setId(wsBulkDocumentDownloadStatus.getUserId());
			bulkDocumentDownloadStatus.setLastUpdatedBy(user);
		}

		WSNameValue result = new WSNameValue();
		String response = "";
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		String filePath = "";
		// The service result carries the file path in code and a second part in value, and the
		// response joins them with "@", e.g. code "x.zip" and value "5" give "x.zip@5". An
		// AcademiaApplicationException is rethrown, so no record is created when the upload fails.
		try {
			result = bulkDocumentDownloadStatusService.createZipFileUpload(wsBulkDocumentDownloadStatus, academyLocationId);
			filePath = result.getCode();
			response = filePath + "@" + result.getValue();
		} catch (AcademiaApplicationException ex) {
			throw ex;
		}

		// The path must be set before create so the stored row points at the uploaded zip.
		bulkDocumentDownloadStatus.setFilePath(filePath);

		// The follow-up status update runs only when create returns a non-null id.
		Long bulkDocID = bulkDocumentDownloadStatusService.create(bulkDocumentDownloadStatus);
		if (bulkDocID != null) {
			bulkDocumentDownloadStatusService.updateBulkDocumentDownloadStatus(bulkDocID);
		}
		return response;
	}

	/**
	 * Each item is mapped as sent and passed to createAll, with none of the defaults that save
	 * fills in.
	 */
	@Path("/saveAll")
	@POST
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSBulkDocumentDownloadStatus> wsBulkDocumentDownloadStatusList) {
		List<BulkDocumentDownloadStatus> bulkDocumentDownloadStatusList = new ArrayList<>(wsBulkDocumentDownloadStatusList.size());

		for (WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus : wsBulkDocumentDownloadStatusList) {
			bulkDocumentDownloadStatusList.add(mapper.map(wsBulkDocumentDownloadStatus, BulkDocumentDownloadStatus.class));
		}
		bulkDocumentDownloadStatusService.createAll(bulkDocumentDownloadStatusList);
	}

	/**
	 * The client object is mapped whole, so requestedOn, status and the other fields are stored as
	 * sent.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSBulkDocumentDownloadStatus wsBulkDocumentDownloadStatus) {
		BulkDocumentDownloadStatus bulkDocumentDownloadStatus = mapper.map(wsBulkDocumentDownloadStatus, BulkDocumentDownloadStatus.class);
		bulkDocumentDownloadStatusService.update(bulkDocumentDownloadStatus);
	}

	/**
	 * Echoes back the requested id once the service call returns.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam(value = "id") Long id) {
		bulkDocumentDownloadStatusService.delete(id);

		return id;
	}

	@GET
	@Path("/findById")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBulkDocumentDownloadStatus findById(@QueryParam(value = "id") Long id) {
		BulkDocumentDownloadStatus bulkDocumentDownloadStatus = bulkDocumentDownloadStatusService.findById(id);
		return mapper.map(bulkDocumentDownloadStatus, WSBulkDocumentDownloadStatus.class);
	}
	/**
	 * The form fields ids and published are passed unchanged, and the service builds the whole
	 * HTTP response.
	 */
	@POST
    @Path("/downloadBulkMarksheets")
    @Produces({MediaType.MULTIPART_FORM_DATA})
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadBulkMarksheets(@FormParam("ids") String studentIds,@FormParam("published") Boolean published) throws IOException {
		return marksheetJobDetailsService.downloadBulkMarksheets(studentIds, published);
    }
}
