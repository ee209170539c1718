/*
 * Serves REST endpoints for academy location purposes and the documents attached to them, all
 * gated by the COREERP authority. Create saves the mapped entity, re-reads it by its new id and
 * then fires a user-triggered creation event carrying that id. Delete turns any service failure
 * into one application error. The grid endpoint adds a per-row document count, and the placement
 * listing derives its total from a second unpaged call. The document endpoints attach, detach and
 * list documents, returning document ids through DAOUtil encryption.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSALPlacementPurpose;
import in.oblaro.academia.common.wsentity.WSAcademyLocationPurpose;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.AcademyLocationPurposeDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationPurposeService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class is the controller layer for Academy Location Purpose requests.
 */

@Component
@Path("/academyLocationPurpose")
@Api(value = "Academy Location Purpose")
public class AcademyLocationPurposeResource {

	/**
	 * Spring injects this service, which performs every lookup and write in this class.
	 */
	@Autowired
	private AcademyLocationPurposeService academyLocationPurposeService;

	/**
	 * This field is package-private, unlike the other two injected fields.
	 */
	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Create uses this service to publish a named event after a purpose is saved.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Save Record
	 * 
	 * @param wsAcademyLocationPurpose
	 * @return Long
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON )
	@Consumes(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Academy Location Purpose") WSAcademyLocationPurpose wsAcademyLocationPurpose) {
		// Dozer builds a fresh entity from the request body, and the service assigns the id.
		AcademyLocationPurpose academyLocationPurpose = mapper.map(wsAcademyLocationPurpose, AcademyLocationPurpose.class);
		Long academyLocationPurposeId= academyLocationPurposeService.create(academyLocationPurpose);
		// The stored record is read back by the id the service just returned.
		academyLocationPurpose=academyLocationPurposeService.findById(academyLocationPurposeId);
		// The event payload is an array holding only the new id, so handlers must look the record
		// up themselves.
		Object[] contextData = {academyLocationPurposeId};
        // The event fires only after the save has returned an id. If the service throws earlier,
        // no event is sent.
        userTriggeredEventProcessorService.processEvent("ACADEMY_LOCATION_PURPOSE_CREATION", contextData);

		return academyLocationPurposeId;
	}

	/**
	 * Update Record
	 * 
	 * @param wsAcademyLocationPurpose
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON )
	@Consumes(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Academy Location Purpose") WSAcademyLocationPurpose wsAcademyLocationPurpose) {
		// The request is mapped as a whole, so fields missing from the JSON reach the service as
		// null.
		AcademyLocationPurpose academyLocationPurpose = mapper.map(wsAcademyLocationPurpose, AcademyLocationPurpose.class);
		academyLocationPurposeService.update(academyLocationPurpose);
	}

	/**
	 * Delete Record
	 * 
	 * @param id
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON )
	@Consumes(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record")
	public void delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
		// Unlike the other endpoints, this one reads the id as a form parameter, not a query
		// parameter.
		try {
			academyLocationPurposeService.delete(id);
		} catch (Exception exception) {
			// Any exception is replaced with this message key under GENERIC_ERROR, and the
			// original exception is not attached. The message key says that related records exist.
			throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.GENERIC_ERROR);
		}

	}

	/**
	 * Find Record by Id
	 * 
	 * @param id
	 * @return WSAcademyLocationPurpose
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSAcademyLocationPurpose.class)
	public WSAcademyLocationPurpose findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Whatever the service returns is handed straight to the mapper without a null check here.
		AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeService.findById(id);
		return mapper.map(academyLocationPurpose, WSAcademyLocationPurpose.class);
	}

	/**
	 * Find All Records
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param academyId
	 * @return GridData<WSAcademyLocationPurpose>
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridData.class)
	public GridData<WSAcademyLocationPurpose> findByAcademyId(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Academy Id") @QueryParam("id") Long academyId) {
		// The query parameter named "id" carries the academy id. For example, page=1 and limit=20
		// give pageNo 1 and recordPerPage 20L. A missing limit gives 0 because the parameter is a
		// primitive int.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<AcademyLocationPurpose> academyLocationPurposes = academyLocationPurposeService.findAll(null, dataListCriteria, academyId);
		// Document counts are gathered in a first pass, in the same order as the purposes list, so
		// index i refers to the same record in both lists. Each purpose's document collection must
		// be non-null for size() to work.
		List<Integer> docsAssociated = new ArrayList<Integer>();
		for (AcademyLocationPurpose alp : academyLocationPurposes) {
			docsAssociated.add(alp.getAcademyLocationPurposeDocuments().size());
		}
		List<WSAcademyLocationPurpose> wsAcademyLocationPurposes = new ArrayList<WSAcademyLocationPurpose>(academyLocationPurposes.size());
		// The total is a separate count over the same academy filter, independent of paging.
		Long totalCount = academyLocationPurposeService.findAllCount(null, academyId);
		// This loop uses an index so the mapped row can be paired with its count. For example,
		// purposes [A with 2 documents, B with none] give counts [2, 0], so B shows
		// numberOfDocuments 0.
		for (int i = 0; i < academyLocationPurposes.size(); i++) {
			WSAcademyLocationPurpose wsAcademyLocationPurpose = mapper.map(academyLocationPurposes.get(i), WSAcademyLocationPurpose.class);
			wsAcademyLocationPurpose.setNumberOfDocuments(docsAssociated.get(i));
			wsAcademyLocationPurposes.add(wsAcademyLocationPurpose);
		}
		return new GridData<WSAcademyLocationPurpose>(page, totalCount, wsAcademyLocationPurposes, limit);
	}

	/**
	 * Find All Placement Campus Locations
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param purpose
	 * @param placementCampusId
	 * @return GridData<WSALPlacementPurpose>
	 */
	@GET
	@Path("/findAllPlacementAL")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridData.class)
	public GridData<WSALPlacementPurpose> findAllPlacementAL(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Purpose") @QueryParam("purpose") Purpose purpose,
			@ApiParam(value = "Placement Campus Id") @QueryParam("placementCampusId") Long placementCampusId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// The first call uses the paging criteria and returns only the rows for this page.
		List<AcademyLocationPurpose> academyLocationPurposes = academyLocationPurposeService.findAllPlacementAL(dataListCriteria, purpose, placementCampusId);
		List<WSALPlacementPurpose> wsAcademyLocationPurposes = new ArrayList<WSALPlacementPurpose>(academyLocationPurposes.size());
		// The total comes from running the same lookup with null criteria and taking the list
		// size. For example, if that call returns 35 rows while the page holds 10, totalCount is
		// 35.
		Long totalCount = new Long(academyLocationPurposeService.findAllPlacementAL(null, purpose, placementCampusId).size());
		for (AcademyLocationPurpose academy : academyLocationPurposes) {
			wsAcademyLocationPurposes.add(mapper.map(academy, WSALPlacementPurpose.class));
		}
		return new GridData<WSALPlacementPurpose>(page, totalCount, wsAcademyLocationPurposes, limit);
	}

	/**
	 * Find All Academy Locations
	 * 
	 * @param purpose
	 * @param academyLocationName
	 * @return List<WSNameValue>
	 */
	@GET
	@Path("/findAllAcademylocations")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllAcademyLocations(@ApiParam(value = "Purpose") @QueryParam("purpose") Purpose purpose,
			@ApiParam(value = "Acdemy Location Name") @QueryParam("academyLocationName") String academyLocationName) {
		// Both filters go to the service as given, and either may be null when its parameter is
		// absent.
		List<NameValueModel> academyLocationPurposes = academyLocationPurposeService.findAllAcademyLocations(purpose, academyLocationName);
		List<WSNameValue> wsAcademyLocationPurposes = new ArrayList<WSNameValue>(academyLocationPurposes.size());
		for (NameValueModel academy : academyLocationPurposes) {
			// Each model is mapped on its own, keeping the service's order.
			wsAcademyLocationPurposes.add(mapper.map(academy, WSNameValue.class));
		}
		return wsAcademyLocationPurposes;
	}

	/**
	 * Update Document on Record
	 * 
	 * @param id
	 * @param documentId
	 * @return boolean
	 */
	@POST
	@Path("/addDocumentACADPurpose")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public boolean updateAcademyLocationPurposeDocument(@ApiParam(value = "Id") @QueryParam("id") Long id, @ApiParam(value = "Document Id") @QueryParam("documentId") Long documentId) {
		// The service's boolean is returned unchanged. This method neither checks nor converts it.
		return academyLocationPurposeService.updateAcademyLocationPurposeDocument(id, documentId);
	}

	/**
	 * Delete Document from Record
	 * 
	 * @param id
	 * @return boolean
	 */
	@DELETE
	@Path("/deleteDocumentACADPurpose")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Boolean.class)
	public boolean deleteAcademyLocationPurposeDocument(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The id here names the link between purpose and document, not the document itself.
		return academyLocationPurposeService.deleteAcademyLocationPurposeDocument(id);
	}

	/**
	 * Find All Documents for Record
	 * 
	 * @param academyLocationPurposeid
	 * @return List<Map<String, String>>
	 */
	@GET
	@Path("/findAllACADPurposeDocuments")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = Map.class, responseContainer = "List")
	public List<Map<String, String>> findAllAcademyLocationPurposeDocument(@ApiParam(value = "Academy Location Purpose Id") @QueryParam("id") Long academyLocationPurposeid) {
		// Each purpose-document link is flattened into a map of four string entries.
		List<AcademyLocationPurposeDocument> docs = academyLocationPurposeService.findAllAcademyLocationPurposeDocument(academyLocationPurposeid);
		List<Map<String, String>> toReturnMap = new ArrayList<Map<String, String>>();
		for (AcademyLocationPurposeDocument alpd : docs) {
			Map<String, String> map = new HashMap<String, String>();
			// Each link must reference a document and a purpose, because a null one would throw
			// when its fields are read.
			map.put("documentName", alpd.getDocument().getName());
			// Only the document id goes through DAOUtil.encryptData. The link id and purpose id
			// are sent as plain toString values.
			map.put("documentId", DAOUtil.encryptData(alpd.getDocument().getId()));
			map.put("academyLocationPurposeDocumentId", alpd.getId().toString());
			map.put("academyLocationPurposeId", alpd.getAcademyLocationPurpose().getId().toString());
			toReturnMap.add(map);
		}
		return toReturnMap;
	}
}
