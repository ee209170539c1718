/*
 * Reads MedicineDetail rows sorted alphabetically by medicineName, either all of them or only
 * those of one InfirmaryType. Both queries start from the base DAO's criteria for this entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.dao.MedicineDetailDAO;
import in.oblaro.academia.server.entity.MedicineDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("medicineDetailDAO")
public class MedicineDetailDAOImpl extends GenericDAOImpl<MedicineDetail, Long> implements MedicineDetailDAO {

	public MedicineDetailDAOImpl() {
		super(MedicineDetail.class);
	}

	@Override
	public List<MedicineDetail> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("medicineName"));
		// Runs through the base class executeCriteria, which declares
		// AcademiaApplicationException, while findByAllType calls criteria.list directly.
		return executeCriteria(criteria);
	}

	@Override
	public List<MedicineDetail> findByAllType(InfirmaryType type) {
		Criteria criteria = getCriteria();
		// Matches the infirmaryType column exactly against the given enum value; ordering is then
		// applied as in findAll.
		criteria.add(Restrictions.eq("infirmaryType", type));
		criteria.addOrder(Order.asc("medicineName"));
		return criteria.list();
	}

}
