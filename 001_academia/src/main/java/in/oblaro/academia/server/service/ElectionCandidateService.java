/*
 * Extends the generic ElectionCandidate service with a paged candidate listing per election and a
 * report export.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSElectionCandidate;
import in.oblaro.academia.server.entity.ElectionCandidate;

import java.util.List;

public interface ElectionCandidateService extends GenericService<ElectionCandidate> {

	List<WSElectionCandidate> findElectionListCandidate(Long electionId, DataListCriteria dataListCriteria);

	/**
	 * Declares the checked CloneNotSupportedException, so callers must handle it; the result is
	 * the raw bytes of the generated report.
	 */
	byte[] generatePDFReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException;

}
