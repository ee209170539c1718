/*
 * Looks up an examination remark by its exact text and returns at most one match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExaminationRemarkDAO;
import in.oblaro.academia.server.entity.ExaminationRemark;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("examinationRemarkDAO")
public class ExaminationRemarkDAOImpl extends GenericDAOImpl<ExaminationRemark, Long> implements ExaminationRemarkDAO {

	public ExaminationRemarkDAOImpl() {
		super(ExaminationRemark.class);
	}

	@Override
	public ExaminationRemark findRemark(String remarkFromFS) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("remark", remarkFromFS));
		// With at most one row, duplicate remark texts give one of them, and no match gives null.
		criteria.setMaxResults(1);
		return (ExaminationRemark) criteria.uniqueResult();
	}
}
