package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocumentType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DocumentMasterFileType;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.DocumentTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintViolation;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This Resource Manages CURD Operations for Document Type.
 */

@Component
@Path("/documentType")
@Api
public class DocumentTypeResource {

	/**
	 * Integrity errors from delete are written to this named logger.
	 */
	private static final Logger feesAndToolEventLogger = LogManager
			.getLogger("FeesAndToolEventLogger");

	@Autowired
	private DocumentTypeService documentTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Get List of all document types. When isApplicableForParent is true, only
	 * the PROFILE_IMAGE type is returned.
	 * 
	 * @return List of {@link WSNameValue}.
	 */
	@Path("/findAll")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll(
			@QueryParam("isApplicableForEmployee") Boolean isApplicableForEmployee,
			@QueryParam("isApplicableForStudent") Boolean isApplicableForStudent,
			@QueryParam("isApplicableForParent") Boolean isApplicableForParent) {
		// Passing null criteria asks the service for every matching row, without paging.
		List<DocumentType> documentTypes = documentTypeService.gridData(null,
				isApplicableForEmployee, isApplicableForStudent, isApplicableForParent);
		List<WSNameValue> wsDocumentTypes = new ArrayList<>(documentTypes.size());
		for (DocumentType documentType : documentTypes) {
			// Parent requests keep only the PROFILE_IMAGE type; a null or false flag keeps every
			// row. The null check is needed because unboxing a null Boolean would throw.
			if(isApplicableForParent != null && isApplicableForParent && !"PROFILE_IMAGE".equals(documentType.getCode())){
				continue;
			}
			wsDocumentTypes.add(mapper.map(documentType, WSNameValue.class));
		}
		return wsDocumentTypes;
	}

	@POST
	@Path("/createDocumentType")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long createDocumentType(WSNameValue wsNameValue) throws ValidationException {
		// The type is built from the code alone, and that same code is stored as both code and
		// value.
		DocumentType docType = new DocumentType();
		docType.setCode(wsNameValue.getCode());
		docType.setValue(wsNameValue.getCode());
		return documentTypeService.create(docType);
	}

	// Get DataGrid
	/**
	 * Get GridData of all document types.
	 * 
	 * @param page
	 *            current page number.
	 * @param limit
	 *            number of record that need to return.
	 * @param sort
	 *            data sorted ascending or descending.
	 * @param isApplicableForEmployee
	 *            flag indicated that this document is applicable for employee.
	 * @param isApplicableForStudent
	 *            flag indicated that this document is applicable for student.
	 * @param isApplicableForParent
	 *            flag indicated that this document is applicable for parent.
	 * @return {@link GridData} Object.
	 * 
	 * @see GridData
	 */

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDocumentType> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("isApplicableForEmployee") Boolean isApplicableForEmployee,
			@QueryParam("isApplicableForStudent") Boolean isApplicableForStudent,
			@QueryParam("isApplicableForParent") Boolean isApplicableForParent) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing limit query parameter arrives here as 0.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<DocumentType> documentTypeList = documentTypeService.gridData(dataListCriteria,
				isApplicableForEmployee, isApplicableForStudent, isApplicableForParent);
		// The total is the size of an unpaged query with the same flags, so a grid of 10 rows per
		// page over 35 matching types reports 35.
		Long totalCount = (long) documentTypeService.gridData(null, isApplicableForEmployee,
				isApplicableForStudent, isApplicableForParent).size();
		List<WSDocumentType> wsDocumentTypeList = new ArrayList<>();
		for (DocumentType documentType : documentTypeList) {
			wsDocumentTypeList.add(mapper.map(documentType, WSDocumentType.class));
		}
		return new GridData<>(page, totalCount, wsDocumentTypeList,
				limit);
	}

	// Create Document-Type
	/**
	 * Save new document type.
	 * 
	 * @param wsDocumentType
	 *            {@link WSDocumentType} object.
	 * @return message.
	 * @see WSDocumentType
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSDocumentType wsDocumentType) {
		// Dozer builds a new DocumentType, including its file-type children, from the request
		// body.
		DocumentType documentType = mapper.map(wsDocumentType, DocumentType.class);
		String validationMessage = "";
		try {
			// Each file-type child is linked back to this parent before create, so the child side
			// of the association is set.
			for (DocumentMasterFileType dmMasterFileType : documentType.getDocumentMasterFileType()) {
				dmMasterFileType.setDocumentType(documentType);
			}
			documentTypeService.create(documentType);
		} catch (Exception e) {
			// Only a ValidationException produces text: the first violation with a non-null
			// message is returned. Any other exception is passed on to the caller.
			if (e instanceof ValidationException) {
				List<ConstraintViolation<?>> list = ((ValidationException) e)
						.getViolationConstraints();
				for (ConstraintViolation<?> violation : list) {
					if (violation.getMessage() != null) {
						validationMessage = violation.getMessage();
						break;
					}
				}
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		}
		return validationMessage;
	}

	// Update Document-Type
	/**
	 * Update document type.
	 * 
	 * @param wsDocumentType
	 *            {@link WSDocumentType} object.
	 * @return message.
	 * @see WSDocumentType
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSDocumentType wsDocumentType) {
		DocumentType documentType = mapper.map(wsDocumentType, DocumentType.class);
		String validationMessage = "";
		try {
			documentTypeService.update(documentType);
		} catch (Exception e) {
			// Same message handling as save: the first non-null violation message, otherwise an
			// empty string; any other exception is passed on.
			if (e instanceof ValidationException) {
				List<ConstraintViolation<?>> list = ((ValidationException) e)
						.getViolationConstraints();
				for (ConstraintViolation<?> violation : list) {
					if (violation.getMessage() != null) {
						validationMessage = violation.getMessage();
						break;
					}
				}
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		}
		return validationMessage;
	}

	/**
	 * Deletes DocumentType corresponding to passed id.
	 * 
	 * @param id
	 *            is a primary key of DocumentType.
	 * @return id, or 0 if the record is still referenced.
	 * @see DocumentType
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// A DataIntegrityViolationException, such as a type still referenced elsewhere, is logged
		// and reported as 0 instead of the id; other exceptions propagate to the caller.
		try {
			documentTypeService.delete(id);
		} catch (DataIntegrityViolationException e) {
			feesAndToolEventLogger.error(e);
			return 0L;
		}
		return id;
	}

	// Get Document Type By ID
	/**
	 * Find the {@link WSDocumentType} corresponding to the passed id.
	 * 
	 * @return {@link WSDocumentType}.
	 * @see WSDocumentType
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDocumentType findById(@QueryParam("id") Long id) {
		DocumentType documentType = documentTypeService.findById(id);
		return mapper.map(documentType, WSDocumentType.class);

	}
}
