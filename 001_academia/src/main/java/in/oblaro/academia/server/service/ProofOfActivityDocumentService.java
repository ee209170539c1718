/*
 * Declares a lookup of the ProofOfActivityDocument records that belong to one proof-of-activity
 * id, with DataListCriteria passed through, on top of the GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProofOfActivityDocument;

import java.util.List;

public interface ProofOfActivityDocumentService extends GenericService<ProofOfActivityDocument> {

    List<ProofOfActivityDocument> findDocumentByProofOfActivityDetails(Long proofOfActivityId, DataListCriteria criteria);
}
