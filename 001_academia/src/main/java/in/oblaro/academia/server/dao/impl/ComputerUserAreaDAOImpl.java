/*
 * Reads ComputerUserArea entries, either all of them or the one whose itemValue equals a given
 * string.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ComputerUserAreaDAO;
import in.oblaro.academia.server.entity.ComputerUserArea;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("computerUserAreaDAO")
public class ComputerUserAreaDAOImpl extends GenericDAOImpl<ComputerUserArea, Long> implements ComputerUserAreaDAO {

	public ComputerUserAreaDAOImpl() {
		super(ComputerUserArea.class);
	}

	@Override
	public List<ComputerUserArea> findAll() {
		Criteria criteria = getCriteria(ComputerUserArea.class);
		return criteria.list();
	}

	@Override
	public ComputerUserArea findByName(String cua) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("itemValue", cua));
		return (ComputerUserArea) criteria.uniqueResult();
	}

}
