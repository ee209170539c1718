/*
 * Lists the documents attached to a thesis upload as grid data, and deletes documents by id, for
 * COREERP users. The grid read loads documents through StudentThesisUploadDocumentService using
 * paging criteria from ResourceUtils. It maps each document with Dozer and replaces its document
 * id with the output of DAOUtil.encryptData before returning it.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentThesisUploadDocumentModel;
import in.oblaro.academia.server.entity.StudentThesisUploadDocument;
import in.oblaro.academia.server.service.StudentThesisUploadDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentThesisUploadDocument")
public class StudentThesisUploadDocumentResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentThesisUploadDocumentService studentThesisUploadDocumentService;

	/*
	 * method to retrieve ThesisUploadFile data
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentThesisUploadDocumentModel> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {
		
		// The criteria carry sort, page and limit, and id is the upload whose documents are
		// fetched.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentThesisUploadDocument> studentThesisUploadDocuments = studentThesisUploadDocumentService
				.findDocumentByStudentThesisUploadId(id, dataListCriteria);
		
		List<WSStudentThesisUploadDocumentModel> wsStudentThesisUploadDocumentModel = new ArrayList<>(
				studentThesisUploadDocuments.size());
		// The total is the size of the list returned for these criteria.
		Long totalCount = (long) (studentThesisUploadDocuments.size());
		for (StudentThesisUploadDocument studentThesisUploadDocument : studentThesisUploadDocuments) {
			
				// After mapping, documentId must hold a whole number, since Long.valueOf otherwise
				// throws NumberFormatException and the whole request fails.
				WSStudentThesisUploadDocumentModel doc = mapper.map(studentThesisUploadDocument,
						WSStudentThesisUploadDocumentModel.class);
				/** Encryption of Document Id Start --> */
				doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
				/** <-- Encryption of Document Id End */
				wsStudentThesisUploadDocumentModel.add(doc);
			 
		}
		
		// page and limit are passed to the GridData constructor as received.
		return new GridData<WSStudentThesisUploadDocumentModel>(page,
				totalCount, wsStudentThesisUploadDocumentModel, limit);
	}

	/**
	 * documentIds is parsed by DAOUtil.toLongArray. A blank or missing value deletes nothing, and
	 * each id is deleted by its own service call in list order.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void delete(@ApiParam(value = "Document Ids") @QueryParam("documentIds") String documentIds) {
		List<Long> documentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(documentIds)) {
			documentIdList = Arrays.asList(DAOUtil.toLongArray(documentIds));
			for (Long documentId : documentIdList) {
				studentThesisUploadDocumentService.delete(documentId);
			}
		}
	}
}
