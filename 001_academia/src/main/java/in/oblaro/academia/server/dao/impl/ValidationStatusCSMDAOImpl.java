/*
 * Returns every ValidationStatusCSM row, adding no filter, join or ordering to the criteria that
 * getCriteria() supplies.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ValidationStatusCSMDAO;
import in.oblaro.academia.server.entity.ValidationStatusCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("validationStatusCSMDAO")
public class ValidationStatusCSMDAOImpl extends GenericDAOImpl<ValidationStatusCSM, Long> implements ValidationStatusCSMDAO{
	
	public ValidationStatusCSMDAOImpl() {
		super(ValidationStatusCSM.class);
	}

	@Override
	public List<ValidationStatusCSM> findAllValidationStatusCSM() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);

	}
}
