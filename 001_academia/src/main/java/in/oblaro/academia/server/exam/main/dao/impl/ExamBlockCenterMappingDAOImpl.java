/*
 * Supplies exam-centre name-value lookups for exam block setup by querying ExamCenter rather than
 * the mapping entity. Centres are reached through left outer joins from user to user academy
 * locations to academy location. The centre type decides which columns become code and value. Rows
 * are grouped by centre id before DAOUtil maps them onto WSNameValue.
 */
package in.oblaro.academia.server.exam.main.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ExamBlockCenterMapping;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.exam.main.dao.ExamBlockCenterMappingDAO;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "examBlockCenterMappingDAO")
public class ExamBlockCenterMappingDAOImpl extends GenericDAOImpl<ExamBlockCenterMapping, Long> implements ExamBlockCenterMappingDAO {

	public ExamBlockCenterMappingDAOImpl() {
		super(ExamBlockCenterMapping.class);
	}

	@Override
	public List<WSNameValue> findAllCenterNameForExamBLock(Long academyLocationId, String examCenterType) {
		Criteria criteria = getCriteria(ExamCenter.class);
		// The outer joins keep centres that have no user or no academy location while no location
		// id is given. Once a location id is set, only centres linked to that location remain.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();				
		ProjectionList proList = Projections.projectionList();
		
		boolean isExternal = ((StringUtils.isNotBlank(examCenterType)) && (CentreType.EXTERNAL.toValue().equalsIgnoreCase(examCenterType))) ? true : false;
		boolean isInternal = ((StringUtils.isNotBlank(examCenterType)) && (CentreType.INTERNAL.toValue().equalsIgnoreCase(examCenterType))) ? true : false;
		
		// External centres use their own centreCode and centerName, sorted by name; for example, a
		// type of "external" selects this branch.
		if (isExternal) {
			projections.put("id", "id");
			projections.put("centreCode", "code");
			projections.put("centerName", "value");
			criteria.addOrder(Order.asc("centerName"));
		} else if (isInternal){
			// internal centres take their code and name from the linked resource
			criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
			projections.put("id", "id");
			projections.put("resource.code", "code");
			projections.put("resource.name", "value");
			criteria.addOrder(Order.asc("resource.name"));
		}
		// A blank type, or one matching neither value, adds no projections and no ordering above.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if ((StringUtils.isNotBlank(examCenterType))) {
			criteria.add(Restrictions.eq("centerType", examCenterType));
		}		
		// Rows are grouped by centre id, collapsing the repeats the collection join produces when
		// a user has several academy locations.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return ExamBlockCenterMappingDAOImpl.this.executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllFeePlanRuleForExamBLock(Long academyLocationId, Long academicStandardId,Long productId) {
		return null;
	}

	@Override
	public List<WSNameValue> findAllFeePlanForExamBLock(Long academyLocationId, Long academicStandardId) {
		return null;
	}
}
