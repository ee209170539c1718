/*
 * Builds lists of WSNameValue entries for institutes from InstituteCSM rows. Both methods use the
 * same projection map and a grouping on id, which DAOUtil turns into result beans, so each
 * institute comes back once. The second method adds an optional search on code or name first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.InstituteCSMDAO;
import in.oblaro.academia.server.entity.InstituteCSM;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 
 * @dao Class contains persistence related works related to transactions
 *      involved in Institute CSM
 */
@Repository("instituteCSMDAO")
public class InstituteCSMDAOImpl extends GenericDAOImpl<InstituteCSM, Long> implements InstituteCSMDAO {
	public InstituteCSMDAOImpl() {
		super(InstituteCSM.class);
	}

	@Override
	public List<WSNameValue> findAllInstitute() {
		Criteria criteria = getCriteria();
		// Each key is an InstituteCSM property and each value is the result name it is read into.
		// For example, the institute name is read into value, and itemValueInOtherLanguage into
		// displayOtherLanguage.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("institute", "value");
		projections.put("itemValueInOtherLanguage", "displayOtherLanguage");
		ProjectionList proList = Projections.projectionList();
		// Grouping on id keeps one entry per institute.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllInstituteByCode(String nameOrCode) {
		Criteria criteria = getCriteria();
		// A blank or null search adds no filter, so every institute is returned, as in
		// findAllInstitute.
		if (StringUtils.isNotBlank(nameOrCode)) {
			Disjunction disjunction = Restrictions.disjunction();
			// Case-insensitive substring match on either field. For example, "sci" matches code
			// "SCI01" or an institute named "Applied Sciences".
			disjunction.add(Restrictions.ilike("code", nameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("institute", nameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("institute", "value");
		projections.put("itemValueInOtherLanguage", "displayOtherLanguage");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

}
