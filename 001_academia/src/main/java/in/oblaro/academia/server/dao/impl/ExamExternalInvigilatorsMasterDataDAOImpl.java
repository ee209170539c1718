/*
 * Reads external invigilator master data as lookup lists of active invigilators or as an id found
 * by identification number. The list path projects rows into WSNameValue beans; the lookup returns
 * a single id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamExternalInvigilatorsMasterDataDAO;
import in.oblaro.academia.server.entity.ExamExternalInvigilatorsMasterData;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ExamExternalInvigilatorsMasterDataDAOImpl extends GenericDAOImpl<ExamExternalInvigilatorsMasterData, Long>
		implements ExamExternalInvigilatorsMasterDataDAO {

	public ExamExternalInvigilatorsMasterDataDAOImpl() {
		super(ExamExternalInvigilatorsMasterData.class);
	}

	@Override
	public List<WSNameValue> findAllActiveInvigilators() {
		Criteria criteria = getCriteria(ExamExternalInvigilatorsMasterData.class);
		criteria.add(Restrictions.eq("status", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("firstName", "value");
		projections.put("lastName", "itemValue");
		projections.put("identificationNumber", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public Long findByIdentificationNumber(String identificationNumber) {
		Criteria criteria = getCriteria(ExamExternalInvigilatorsMasterData.class);
		criteria.add(Restrictions.eq("identificationNumber", identificationNumber));
		criteria.setProjection(Projections.property("id"));
		// Capping at one row stops uniqueResult from throwing when several invigilators share a
		// number; it returns the first id found, or null when none match.
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

}
