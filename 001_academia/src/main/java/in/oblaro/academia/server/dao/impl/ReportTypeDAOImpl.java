/*
 * Lists every ReportType, ordered alphabetically by typeName, through a Hibernate Criteria query
 * on the generic DAO base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReportTypeDAO;
import in.oblaro.academia.server.entity.ReportType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("reportTypeDAO")
public class ReportTypeDAOImpl extends GenericDAOImpl<ReportType, Long> implements ReportTypeDAO {

	public ReportTypeDAOImpl() {
		super(ReportType.class);
	}

	@Override
	public List<ReportType> findAll() throws AcademiaApplicationException {
		Criteria criteria = this.getCriteria(ReportType.class);
		// The ascending typeName order is the only shaping applied. No filter is added, so all
		// report types are returned.
		criteria.addOrder(Order.asc("typeName"));
		return criteria.list();
	}

}
