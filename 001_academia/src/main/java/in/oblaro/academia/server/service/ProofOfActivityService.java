/*
 * Declares a lookup of the ProofOfActivity records for one student id, with DataListCriteria
 * passed through, on top of the GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProofOfActivity;

import java.util.List;

public interface ProofOfActivityService extends GenericService<ProofOfActivity> {

    List<ProofOfActivity> findProofOfActivityDetails(Long studentId, DataListCriteria criteria);
}
