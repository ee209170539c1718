/*
 * Binds the inherited GenericDAOImpl operations to InfirmaryMedicineDetail under the repository
 * name infirmaryMedicineDetailDAO, declaring no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.InfirmaryMedicineDetailDAO;
import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;

import org.springframework.stereotype.Repository;

@Repository("infirmaryMedicineDetailDAO")
public class InfirmaryMedicineDetailDAOImpl extends GenericDAOImpl<InfirmaryMedicineDetail, Long> implements InfirmaryMedicineDetailDAO {

	public InfirmaryMedicineDetailDAOImpl() {
		super(InfirmaryMedicineDetail.class);
	}

}
