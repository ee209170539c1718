/*
 * Declares, on top of the generic persistence operations, a lookup of application data as person
 * detail rows by national id, person id and list criteria.
 */
package in.oblaro.academia.server.nsfas.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNSFASPersonDetail;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NSFASApplicationData;

import java.util.List;

public interface NSFASApplicationDataDAO extends GenericDAO<NSFASApplicationData, Long> {

    List<WSNSFASPersonDetail> getNSFSApplicationData(String nationalId, Long personId, DataListCriteria dataListCriteria);
}
