/*
 * Queries FeePlanType rows through Hibernate Criteria built on the inherited generic DAO, and each
 * method builds its own criteria with no state kept between calls. The raise-bill query joins each
 * type to its fee plans, narrows by bill type, and projects only id and name into new FeePlanType
 * beans through DAOUtil. The other lookups return full entities filtered by a name list or by id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.FeePlanTypeDAO;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feePlanTypeDAO")
public class FeePlanTypeDAOImpl  extends GenericDAOImpl<FeePlanType, Long> implements FeePlanTypeDAO {

	public FeePlanTypeDAOImpl() {
		super(FeePlanType.class);
	}
	
	
	@Override
	public List<FeePlanType> findAllFeePlanTypesByRaiseBillType(RaiseBillType raiseBillType, Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlans", "feePlans", JoinType.LEFT_OUTER_JOIN);
		// At most one of the four branches matches. A null or any other bill type adds no filter,
		// so every type comes back, once per joined fee plan. For P_AND_C_FEE the given id is
		// excluded. For the other three it is the only id allowed, and the fee-plan condition
		// drops the type when none of its plans qualifies.
		if(raiseBillType != null && RaiseBillType.P_AND_C_FEE == raiseBillType){
			criteria.add(Restrictions.ne("id", id));
		}
		if(raiseBillType != null && RaiseBillType.SCHOLARSHIP == raiseBillType){
			criteria.add(Restrictions.isNotNull("feePlans.scholarship.id"));
			criteria.add(Restrictions.eq("id", id));
		}
		if(raiseBillType != null && RaiseBillType.SERVICE_PROVIDED == raiseBillType){
			criteria.add(Restrictions.eq("feePlans.whetherServiceReceivable", false));
			criteria.add(Restrictions.eq("id", id));
		}
		if(raiseBillType != null && RaiseBillType.SERVICE_RECEIVED == raiseBillType){
			criteria.add(Restrictions.eq("feePlans.whetherServiceReceivable", true));
			criteria.add(Restrictions.eq("id", id));
		}
		// The map pairs an entity path with the bean property it fills, so the result beans carry
		// only id and feePlanType.
		Map<String, String> map = DAOUtil.getProjectionInstance();
		map.put("id", "id");
		map.put("feePlanType", "feePlanType");
		DAOUtil.transformResultListToBeanClass(criteria, map, FeePlanType.class);
 		return this.executeCriteria(criteria);
	}

	@Override
	public List<FeePlanType> findAllProgramAndServiceFeePlanTypes(List<String> feePlanType) {
		// Builds the same query as the course variant below; which types come back depends only on
		// the names passed in.
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.in("feePlanType", feePlanType));
 		return this.executeCriteria(criteria);
	}

	@Override
	public List<FeePlanType> findAllProgramAndCourseFeePlanTypes(List<String> feePlanType) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.in("feePlanType", feePlanType));
 		return this.executeCriteria(criteria);
	}

	@Override
	public List<FeePlanType> findAllFeePlanTypesByFeePlanId(Long feePlanTypeId) {
		Criteria criteria=this.getCriteria();
		// Matches the fee plan type's own id.
		criteria.add(Restrictions.eq("id", feePlanTypeId));
		return this.executeCriteria(criteria);
	}

}
