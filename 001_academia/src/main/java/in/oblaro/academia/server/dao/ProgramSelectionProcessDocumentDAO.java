/*
 * Declares queries over documents required by a selection process. Documents are filtered by
 * process, ApplicableAt stage, quota type, document id or applicant, with single-process and
 * multi-process forms. Results are either ProgramSelectionProcessDocument entities or
 * WSProgramSelectionProcessDocument models. A paged search pairs with a count, and one method
 * deletes documents for an application being resent.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;

import java.util.List;

public interface ProgramSelectionProcessDocumentDAO extends GenericDAO<ProgramSelectionProcessDocument, Long>{

	/**
	 * Paged search by text, process id and ApplicableAt; findTotalProgramSelectionProcessCount on
	 * the next line applies the same filters without criteria.
	 */
	List<ProgramSelectionProcessDocument> findByCriteria(String searchText, DataListCriteria criteria,
			Long programSelectionProcessId, ApplicableAt applicableAt);
	public Long findTotalProgramSelectionProcessCount(String searchText, Long programSelectionProcessId, ApplicableAt applicableAt);

	/**
	 * Single-process form; the overload taking a List of process ids further down returns
	 * documents for several processes at once.
	 */
	List<ProgramSelectionProcessDocument> findDocuments(Long programSelectionProcessId, ApplicableAt applicableAt);
	/**
	 * Narrows by quota type id and document id as well as process and stage; a one-argument
	 * overload below takes only the process id.
	 */
	List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessId(Long programSelectionProcessId,
			ApplicableAt applicableAt, Long programSelectionProcessQuotaTypeId, Long documentId);

	/**
	 * Returns void and is keyed by an application id, not a process id.
	 */
	public void deleteProgramSelectionProcessDocumentOnResend(Long applId);

	/**
	 * Overload of findByCriteria that takes a person id and an ApplicableAt value. It returns
	 * web-service models rather than entities and has no paging.
	 */
	List<WSProgramSelectionProcessDocument> findByCriteria(Long personId, ApplicableAt required);

	/**
	 * Returns a single web-service document for a document and process, using the given
	 * Applicability value.
	 */
	public WSProgramSelectionProcessDocument getApplicantBasedDocument(Long documentId, Long programSelectionProcessId, Applicability defaultAll);

	public List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessId(Long programSelectionProcessId);

	List<ProgramSelectionProcessDocument> findDocuments(List<Long> programSelectionProcessIds,
			ApplicableAt applicableAt);

	/**
	 * Multi-process form of findDocumentsByPrgmSlctnProcessId, filtered by one ApplicableAt value.
	 */
	List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessIds(List<Long> programSelectionProcessIds,
			ApplicableAt applicationDocument);

}
