/*
 * Looks up SouthAfricanValidation rows, either all of them in id order or the single row for one
 * form type given by its code name.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.RelavantToFormType;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.SouthAfricanValidation;
import in.oblaro.academia.server.servicerequest.dao.SouthAfricanValidationDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("southAfricanValidationDAO")
public class SouthAfricanValidationDAOImpl extends GenericDAOImpl<SouthAfricanValidation, Long>
		implements SouthAfricanValidationDAO {

	public SouthAfricanValidationDAOImpl() {
		super(SouthAfricanValidation.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<SouthAfricanValidation> findAll() {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("id"));
		// Runs the id-ordered query through the inherited executeCriteria helper.
		return (List<SouthAfricanValidation>) executeCriteria(criteria);
	}

	@Override
	public SouthAfricanValidation findByRelevantTo(String relavantToFormType) {

		Criteria criteria = getCriteria(SouthAfricanValidation.class);
		// The string is converted to the enum first; an unknown code name fails with
		// IllegalArgumentException before any query runs.
		RelavantToFormType enumValue = RelavantToFormType.fromCodeName(relavantToFormType);
		if (enumValue == null) {
			throw new IllegalArgumentException("Invalid relevantToFormType: " + relavantToFormType);
		}

		criteria.add(Restrictions.eq("relavantToFormType", enumValue));

		// Returns null when no row has this form type and throws if several rows share it.
		return (SouthAfricanValidation) criteria.uniqueResult();
	}

}
