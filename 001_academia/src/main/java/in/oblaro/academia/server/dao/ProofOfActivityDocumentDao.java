/*
 * Data access for ProofOfActivityDocument entities, adding a lookup of documents for one
 * proof-of-activity detail id, shaped by a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProofOfActivityDocument;

import java.util.List;

public interface ProofOfActivityDocumentDao extends GenericDAO<ProofOfActivityDocument, Long> {
    List<ProofOfActivityDocument> findDocumentByProofOfActivityDetails(Long proofOfActivityDetailId, DataListCriteria criteria);
}
