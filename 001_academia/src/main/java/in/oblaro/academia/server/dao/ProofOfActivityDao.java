/*
 * Data access for ProofOfActivity entities, adding a lookup of details for one entity id shaped by
 * a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProofOfActivity;

import java.util.List;

public interface ProofOfActivityDao extends GenericDAO<ProofOfActivity, Long> {
    List<ProofOfActivity> findProofOfActivityDetails(Long entityId, DataListCriteria criteria);
}
