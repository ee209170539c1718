/*
 * Exposes REST endpoints, all requiring COREERP authority, to record, remove, fetch and list the
 * documents an admission has submitted against an evaluation group's document list. Dozer converts
 * between web entities and persistence entities in both directions. Create and delete each ask the
 * document service whether every required document for the group and admission has been submitted.
 * They then rewrite the document status on the matching examination results through
 * ExaminationResultService, so those results follow document completeness. Listing pages the
 * stored documents and adds an encrypted document id to each row.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupApplicaitonDocumentListModel;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupApplicantDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationGroupApplicantDocument;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.EvaluationGroupApplicantDocumentService;
import in.oblaro.academia.server.service.ExaminationResultService;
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
@Path("/evaluationGroupApplicantDocument")
public class EvaluationGroupApplicantDocumentResource {

	@Autowired
	private EvaluationGroupApplicantDocumentService evaluationGroupApplicantDocumentService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue save(WSEvaluationGroupApplicantDocument wsEvaluationGroupApplicantDocument) throws ValidationException {

		// The mapped entity must carry an evaluation group document and an admission with ids,
		// because the uniqueness check below dereferences both.
		EvaluationGroupApplicantDocument evaluationGroupApplicantDocument = mapper.map(wsEvaluationGroupApplicantDocument,
				EvaluationGroupApplicantDocument.class);
		WSNameValue wsNameValue = new WSNameValue();
		// Zero marks that nothing was created. When the uniqueness check fails, the id stays 0 and
		// the completeness check below works on the mapped request entity instead of a stored
		// record.
		Long id = 0l;
		// A record is created only when isUniqueness reports no existing one for this evaluation
		// group document and admission. A duplicate skips creation, but the completeness check and
		// the response still run.
		Boolean checkUnique = evaluationGroupApplicantDocumentService.isUniqueness(evaluationGroupApplicantDocument.getEvaluationGroupDocument().getId(),
				evaluationGroupApplicantDocument.getAdmission().getId());
		if (checkUnique) {
			id = evaluationGroupApplicantDocumentService.create(evaluationGroupApplicantDocument);
		}
		if (id != 0l) {
			// Reload the new record by its id so that the evaluation group and admission read
			// below come from stored data rather than from the mapped request.
			evaluationGroupApplicantDocument = evaluationGroupApplicantDocumentService.findById(id);
		}
		Boolean checkAllSubmission = evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(evaluationGroupApplicantDocument.getEvaluationGroupDocument().getEvaluationGroup().getId(),
				evaluationGroupApplicantDocument.getAdmission().getId());
		// The null check guards the unboxing. On create, only a true result changes examination
		// results; false or null leaves them untouched.
		if (checkAllSubmission != null && (checkAllSubmission)) {
			// Only the admission id and the evaluation group id are supplied; the other six
			// arguments are passed as null.
			List<ExaminationResult> list = examinationResultService.findAllApplicationDetailsForUpdate(evaluationGroupApplicantDocument.getAdmission().getId(), null, evaluationGroupApplicantDocument.getEvaluationGroupDocument().getEvaluationGroup().getId(), null, null, null, null, null);
			for (ExaminationResult examinationResult : list) {
				// Each matching examination result is marked SUBMITTED and saved on its own.
				examinationResult.setDocumentStatus(DocumentStatus.SUBMITTED.toString());
				examinationResultService.update(examinationResult);
			}

		}
		// The response carries two flags as strings: value says whether a record was created and
		// code says whether all required documents are in. A duplicate upload against an already
		// complete set returns value "false" and code "true".
		wsNameValue.setValue(checkUnique.toString());
		wsNameValue.setCode(checkAllSubmission.toString());
		return wsNameValue;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@FormParam("id") Long id) {
		// The record is loaded first because its evaluation group and admission are needed for the
		// status update, and they cannot be read once it is deleted.
		EvaluationGroupApplicantDocument evaluationGroupApplicantDocument = evaluationGroupApplicantDocumentService.findById(id);
		// This check runs before the delete at the end of the method, so the document being
		// removed is still present when completeness is judged.
		Boolean checkAllSubmission = evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(evaluationGroupApplicantDocument.getEvaluationGroupDocument().getEvaluationGroup().getId(),
				evaluationGroupApplicantDocument.getAdmission().getId());
		if ((checkAllSubmission != null) && (checkAllSubmission)) {
			List<ExaminationResult> list = examinationResultService.findAllApplicationDetailsForUpdate(evaluationGroupApplicantDocument.getAdmission().getId(), null, evaluationGroupApplicantDocument.getEvaluationGroupDocument().getEvaluationGroup().getId(), null, null, null, null, null);
			for (ExaminationResult examinationResult : list) {
				examinationResult.setDocumentStatus(DocumentStatus.SUBMITTED.toString());
				examinationResultService.update(examinationResult);
			}
		} else if ((checkAllSubmission != null) && !(checkAllSubmission)) {
			List<ExaminationResult> list = examinationResultService.findAllApplicationDetailsForUpdate(evaluationGroupApplicantDocument.getAdmission().getId(), null, evaluationGroupApplicantDocument.getEvaluationGroupDocument().getEvaluationGroup().getId(), null, null, null, null, null);
			for (ExaminationResult examinationResult : list) {
				examinationResult.setDocumentStatus(DocumentStatus.PENDING.toString());
				examinationResultService.update(examinationResult);
			}
		}
		// The record is deleted only after the examination results are updated, and the same id is
		// echoed back to the caller.
		evaluationGroupApplicantDocumentService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationGroupApplicantDocument findById(@QueryParam("id") Long id) {
		// The stored entity is mapped directly to the web entity with no further lookups.
		EvaluationGroupApplicantDocument evaluationGroupApplicantDocument = evaluationGroupApplicantDocumentService.findById(id);
		return mapper.map(evaluationGroupApplicantDocument,
				WSEvaluationGroupApplicantDocument.class);
	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationGroupApplicaitonDocumentListModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		// Paging and sort values from the query string are copied into the criteria object that
		// the service uses to slice the result.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<EvaluationGroupApplicantDocument> evaluationGroupApplicantDocuments = evaluationGroupApplicantDocumentService.findByCriteria(admissionId, evaluationGroupId,
				dataListCriteria);
		List<WSEvaluationGroupApplicaitonDocumentListModel> wsEvaluationGroupApplicaitonDocumentListModels = new ArrayList<>(
				evaluationGroupApplicantDocuments.size());
		// The grid total comes from a separate count that ignores paging. Note the argument order
		// here is group then admission, the reverse of findByCriteria.
		Long totalCount = evaluationGroupApplicantDocumentService.count(evaluationGroupId, admissionId);
		for (EvaluationGroupApplicantDocument evaluationGroupApplicantDocument : evaluationGroupApplicantDocuments) {
			WSEvaluationGroupApplicaitonDocumentListModel model = mapper.map(evaluationGroupApplicantDocument,
					WSEvaluationGroupApplicaitonDocumentListModel.class);
			// Each row gets its document id encrypted by DAOUtil.encryptData and stored in
			// encDocumentId alongside the plain id.
			model.setEncDocumentId(DAOUtil.encryptData(model.getDocumentId()));
			wsEvaluationGroupApplicaitonDocumentListModels.add(model);
		}
		// The grid combines the requested page, the unpaged total, the mapped rows and the page
		// size.
		GridData<WSEvaluationGroupApplicaitonDocumentListModel> gridData = new GridData<WSEvaluationGroupApplicaitonDocumentListModel>(
				page, totalCount, wsEvaluationGroupApplicaitonDocumentListModels, limit);

		return gridData;

	}

	@GET
	@Path("/isSubmitAllRequiredDocument")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isSubmitAllRequiredDocument(@QueryParam("evaluationGroupId") Long evaluationGroupId,
			@QueryParam("admissionId") Long admissionId) {
		// Delegates straight to the same completeness check that create and delete use to choose
		// the examination result status.
		return evaluationGroupApplicantDocumentService.isSubmitAllRequiredDocument(evaluationGroupId, admissionId);
	}

}
