/*
 * Lists diet preferences.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DietPreferenceDAO;
import in.oblaro.academia.server.entity.DietPreference;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("dietPreferenceDAO")
public class DietPreferenceDAOImpl extends GenericDAOImpl<DietPreference, Long> implements DietPreferenceDAO {

	public DietPreferenceDAOImpl() {
		super(DietPreference.class);

	}

	/**
	 * Returns every DietPreference row with no filter and no order, so the sequence is whatever
	 * the database yields.
	 */
	@Override
	public List<DietPreference> findAllDietPreference() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}
}
