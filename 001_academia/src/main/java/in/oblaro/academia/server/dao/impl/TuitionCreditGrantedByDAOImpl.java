/*
 * Data access for TuitionCreditGrantedBy records. Its one query runs an unrestricted criteria
 * through the inherited helpers and returns every row, unfiltered and in no set order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TuitionCreditGrantedByDAO;
import in.oblaro.academia.server.entity.TuitionCreditGrantedBy;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("TuitionCreditGrantedByDAO")
public class TuitionCreditGrantedByDAOImpl extends GenericDAOImpl<TuitionCreditGrantedBy, Long>
		implements TuitionCreditGrantedByDAO {

	public TuitionCreditGrantedByDAOImpl() {
		super(TuitionCreditGrantedBy.class);
	}

	/**
	 * No filter, paging or ordering is applied here.
	 */
	@Override
	public List<TuitionCreditGrantedBy> findAllTuitionCreditGrantedBy() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

}
