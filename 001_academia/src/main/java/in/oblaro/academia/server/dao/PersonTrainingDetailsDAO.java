/*
 * Declares PersonTrainingDetails access through GenericDAO with Long ids, adding a per-person list
 * shaped by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonTrainingDetails;

import java.util.List;

public interface PersonTrainingDetailsDAO extends GenericDAO<PersonTrainingDetails, Long> {

    @Override
    public PersonTrainingDetails findById(Long personTrainingDetailsId);

    public List<PersonTrainingDetails> findByCriteria(Long personId, DataListCriteria criteria);

}
