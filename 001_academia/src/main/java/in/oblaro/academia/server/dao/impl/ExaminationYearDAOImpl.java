/*
 * Lists all examination years, sorted by descending value, so the highest value comes first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExaminationYearDAO;
import in.oblaro.academia.server.entity.ExaminationYear;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("examinationYearDAO")
public class ExaminationYearDAOImpl extends GenericDAOImpl<ExaminationYear, Long> implements ExaminationYearDAO {

	public ExaminationYearDAOImpl() {
		super(ExaminationYear.class);
	}

	@Override
	public List<ExaminationYear> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
        criteria.addOrder(Order.desc("value"));
        // Collapses any repeated root rows the query returns into one ExaminationYear each,
        // keeping the descending order.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<ExaminationYear>) executeCriteria(criteria);
	}
}
