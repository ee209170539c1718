/*
 * Loads every readmission reason with its readmissionReasonChild collection joined in one query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReadmissionReasonDAO;
import in.oblaro.academia.server.entity.ReadmissionReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("readmissionReasonDAO")
public class ReadmissionReasonDAOImpl extends GenericDAOImpl<ReadmissionReason, Long> implements ReadmissionReasonDAO {

	public ReadmissionReasonDAOImpl() {
		super(ReadmissionReason.class);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ReadmissionReason> findAllReadmissionReason() {
		Criteria criteria = getCriteria();
		// The left join gives one row per child and still keeps reasons that have no children.
		criteria.createAlias("readmissionReasonChild", "readmissionReasonChild",JoinType.LEFT_OUTER_JOIN);
		// Collapses those rows so that each reason appears once, e.g. a reason with three children
		// gives three rows and one result.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
