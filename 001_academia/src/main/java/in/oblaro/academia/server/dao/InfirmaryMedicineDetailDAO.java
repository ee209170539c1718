/*
 * Adds no methods; only GenericDAO's inherited ones apply to InfirmaryMedicineDetail.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;

public interface InfirmaryMedicineDetailDAO extends GenericDAO<InfirmaryMedicineDetail, Long> {

}
