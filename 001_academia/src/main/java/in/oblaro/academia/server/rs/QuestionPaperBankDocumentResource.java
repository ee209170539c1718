/*
 * Serves one page of the documents linked to a question paper bank as grid data. Each document
 * entity is mapped by Dozer onto a list model, and the linked document's id is replaced with its
 * encrypted form. The total row count comes from a second, unpaged query.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.server.entity.QuestionPaperBankDocument;
import in.oblaro.academia.server.service.QuestionPaperBankDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/questionPaperBankDocument")
public class QuestionPaperBankDocumentResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private QuestionPaperBankDocumentService questionPaperBankDocumentService;

	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSCourseDocumentListModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("questionPaperBankId") Long questionPaperBankId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<QuestionPaperBankDocument> bankDocuments = questionPaperBankDocumentService
				.findByCriteria(questionPaperBankId, dataListCriteria);
		List<WSSCourseDocumentListModel> wsCourseDocuments = new ArrayList<>(bankDocuments.size());
		// The total is found by running the query again without paging and counting the rows.
		Long totalCount = Long
				.valueOf(questionPaperBankDocumentService.findByCriteria(questionPaperBankId, null).size());

		for (QuestionPaperBankDocument document : bankDocuments) {
			WSSCourseDocumentListModel wsCourseDocument = mapper.map(document, WSSCourseDocumentListModel.class);
			// The id of the linked document is encrypted before it is sent, so each bank document
			// must have a linked document for this call to succeed.
			wsCourseDocument.setEcrptydocumentId(DAOUtil.encryptData(document.getDocument().getId()));
			wsCourseDocuments.add(wsCourseDocument);

		}

		// The requested page and limit are echoed back alongside the rows and the total.
		GridData<WSSCourseDocumentListModel> gridData = new GridData<>(page, totalCount, wsCourseDocuments, limit);

		return gridData;
	}

}
