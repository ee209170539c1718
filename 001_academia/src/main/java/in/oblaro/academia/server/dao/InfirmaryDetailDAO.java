/*
 * Declares infirmary detail queries by parent id: medicine detail entities, informed details as
 * raw Map rows, and one InfirmaryDetail.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.InfirmaryDetail;
import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;

import java.util.List;
import java.util.Map;

public interface InfirmaryDetailDAO extends GenericDAO<InfirmaryDetail, Long>{

	List<InfirmaryMedicineDetail> findInfirmaryMedicineDetailsById(Long parentId);


	List<Map> findInfirmaryInformedDetailsById(Long parentId);


	InfirmaryDetail findByParentId(Long infirmaryDetailId);

}
