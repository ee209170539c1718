/*
 * Declares data access for KeyValueDetails entities keyed by Long, with a list query using
 * DataListCriteria and a single lookup by code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.KeyValueDetails;

import java.util.List;

public interface KeyValueDetailsDAO extends GenericDAO<KeyValueDetails,Long> {
    List<KeyValueDetails> findByCriteria(Long keyValueDetailsId, DataListCriteria dataListCriteria);
    KeyValueDetails findByJobCode(String code);
}
