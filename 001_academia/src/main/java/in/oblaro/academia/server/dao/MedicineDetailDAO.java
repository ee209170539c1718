/*
 * Declares lookups of medicine details filtered by InfirmaryType.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.entity.MedicineDetail;

import java.util.List;

public interface MedicineDetailDAO extends GenericDAO<MedicineDetail,Long> {

	List<MedicineDetail> findByAllType(InfirmaryType infirmaryType);


}
