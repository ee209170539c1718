/*
 * Declares, beyond generic persistence, a lookup of status check records by national id and person
 * id, with optional list criteria.
 */
package in.oblaro.academia.server.nsfas.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NSFASPersonStatusCheck;

import java.util.List;

public interface NSFASPersonStatusCheckDAO extends GenericDAO<NSFASPersonStatusCheck, Long> {
    List<NSFASPersonStatusCheck> getNSFASPersonCheckStatus(String nationId, Long personId, DataListCriteria dataListCriteria);
}
