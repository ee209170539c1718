/*
 * Declares PersonTrainingDocuments access: a count keyed by a training id and a per-person list
 * shaped by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonTrainingDocuments;

import java.util.List;

public interface PersonTrainingDocumentsDAO extends GenericDAO<PersonTrainingDocuments, Long> {
    /**
     * The result is a boxed Long, and unboxing a null into a long throws NullPointerException.
     */
    public Long count(Long personTrainingId);

    public List<PersonTrainingDocuments> findByCriteria(Long personId, DataListCriteria criteria);
}
