/*
 * Exposes REST endpoints under /facultyDocument for creating, updating, reading, listing and
 * deleting faculty document records, and each one requires the COREERP authority. Request bodies
 * and results are converted between the web entity and the FacultyDocument entity by the Dozer
 * mapper, and they are saved through FacultyDocumentService. Create and update both derive an
 * imageBase64 value from the linked document's id through DynamicDocumentResource before they
 * save. Listing maps each entity, swaps in an encrypted document id and paginates the result.
 * There are two delete routes: one hands the id to the service delete, and the other only flags
 * the linked document as deleted.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFacultyDocument;
import in.oblaro.academia.common.wsentity.WSFacultyDocumentListModel;
import in.oblaro.academia.server.dynamicdoc.rs.DynamicDocumentResource;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.FacultyDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.FacultyDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/facultyDocument")
public class FacultyDocumentResource {
	
	@Autowired
	private FacultyDocumentService facultyDocumentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private DynamicDocumentResource dynamicDocumentResource;	

	/**
	 * Creates a faculty document; returns 0 when the faculty already has a document of the same type.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFacultyDocument wsFacultyDocument) throws ValidationException {
		
		// The duplicate check runs only when a document type is supplied, so a create without a
		// type is never rejected here. When a type is given, the request must also carry a
		// faculty, because its id is read without a null check. The lookup key combines the
		// faculty id, the type id and the electronic flag.
		if (wsFacultyDocument.getDocumentType() != null) {
			FacultyDocument facultyDocumentInDB = facultyDocumentService.findByFacultyIdAndDocumentTypeId(
					wsFacultyDocument.getFaculty().getId(), wsFacultyDocument.getDocumentType().getId(),
					wsFacultyDocument.getIsElectronic());
			if (facultyDocumentInDB != null) {
				// A return value of 0 tells the caller that a matching document already exists and
				// that nothing was created. Any other return value is the id produced by the
				// service create.
				return 0L;
			}
		}

		FacultyDocument facultyDocument = mapper.map(wsFacultyDocument, FacultyDocument.class); 

		// The mapped entity must reference a document with an id. The base64 value is derived from
		// that id and stored on the entity before the create, so it is saved together with the
		// record.
		String imageBase64 = dynamicDocumentResource.generateBase64DocumentId(facultyDocument.getDocument().getId());
		facultyDocument.setImageBase64(imageBase64);
		return facultyDocumentService.create(facultyDocument);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSFacultyDocument wsFacultyDocument) throws ValidationException {
		// The stored entity is loaded first, and the request fields are then copied onto it in
		// place. The image value is computed after this copy, so it follows the document id as it
		// stands after the update.
		FacultyDocument facultyDocument = facultyDocumentService.findById(wsFacultyDocument.getId());
		mapper.map(wsFacultyDocument, facultyDocument);

		String imageBase64 = dynamicDocumentResource.generateBase64DocumentId(facultyDocument.getDocument().getId());
		facultyDocument.setImageBase64(imageBase64);

		facultyDocumentService.update(facultyDocument);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id) {
		facultyDocumentService.delete(id);
		// The result echoes the id that was passed in. It does not come from anything the service
		// returns.
		return id;

	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFacultyDocument findById(@QueryParam("id") Long id) {
		FacultyDocument facultyDocument = facultyDocumentService.findById(id);
		return mapper.map(facultyDocument, WSFacultyDocument.class);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Path("/findByCriteria")
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFacultyDocumentListModel> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("facultyId") Long facultyId,@QueryParam("isElectronic") Boolean isElectronic) {
		// A missing facultyId stops the request with an INSUFFICIENT_PARAMETERS error before any
		// query runs.
		if (facultyId == null) {
			throw new AcademiaApplicationException("STUDENT_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// The service gets the faculty id, a null second argument and the electronic flag. It
		// returns the full list, and the total comes from a separate count call.
		List<FacultyDocument> facultyDocuments = facultyDocumentService.findByCriteria(facultyId, null, isElectronic);
		List<WSFacultyDocumentListModel> wsFacultyDocuments = new ArrayList(facultyDocuments.size());
		Long totalCount = facultyDocumentService.count(facultyId, isElectronic);

		WSFacultyDocumentListModel wsFacultyDocument;
		for (FacultyDocument facultyDocument : facultyDocuments) {
			wsFacultyDocument = mapper.map(facultyDocument, WSFacultyDocumentListModel.class);
			// The client receives the encrypted form of the document id from DAOUtil rather than
			// the raw key.
			wsFacultyDocument.setDocumentId(DAOUtil.encryptData(facultyDocument.getDocument().getId()));
			wsFacultyDocuments.add(wsFacultyDocument);
		}

		GridData gridData = new GridData();
		// page, totalCount, the mapped list and limit are handed to customPagination, which builds
		// the grid returned to the client.
		gridData = gridData.customPagination(page, totalCount, wsFacultyDocuments, limit);
		return gridData;
	}

	/**
	 * Marks the document of the faculty document as deleted instead of removing the record.
	 */
	@DELETE
	@Path("/deleteFacultyDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteFacultyDocument(@FormParam("id") Long id) {
		// This is a soft delete. The faculty document record stays, and only its linked
		// ExtendedDocument has whetherDeleted set to true, after which the parent is saved through
		// the service update.
		FacultyDocument facultyDocument = facultyDocumentService.findById(id);
		ExtendedDocument extendedDocument = facultyDocument.getDocument();
		extendedDocument.setWhetherDeleted(true);
		facultyDocument.setDocument(extendedDocument);
		facultyDocumentService.update(facultyDocument);
	}
}
