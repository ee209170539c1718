/*
 * Lists degree classifications for a grid with no filter or join; only the paging that
 * DAOUtil.populatePaginationCriteria applies from dataListCriteria limits which rows are returned.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DegreeClassificationDAO;
import in.oblaro.academia.server.entity.DegreeClassification;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("degreeClassificationDAO")
public class DegreeClassificationDAOImpl extends GenericDAOImpl<DegreeClassification, Long>
		implements DegreeClassificationDAO {

	public DegreeClassificationDAOImpl() {
		super(DegreeClassification.class);
	}

	@Override
	public List<DegreeClassification> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DegreeClassification.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}


}
