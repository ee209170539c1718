/*
 * Reads infirmary records through Hibernate Criteria, and every join is a left outer join, so an
 * unset doctor, outcome or other association does not drop the row. One detail can be loaded with
 * its medicine lines, section, period, batch, program, users, location and outcome. Its medicine
 * lines can also be listed on their own with the patient's department and user group, and its
 * informed authority and parent can be read as a map projection. findById and findByParentId both
 * filter on the detail's own id; the latter also joins personparentIds and orders by medicine
 * line.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.InfirmaryDetailDAO;
import in.oblaro.academia.server.entity.InfirmaryDetail;
import in.oblaro.academia.server.entity.InfirmaryMedicineDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("infirmaryDetailDAO")
public class InfirmaryDetailDAOImpl extends GenericDAOImpl<InfirmaryDetail, Long> implements InfirmaryDetailDAO {

	public InfirmaryDetailDAOImpl() {
		super(InfirmaryDetail.class);
	}

	@Override
	public InfirmaryDetail findById(Long id) {
		Criteria criteria = getCriteria(InfirmaryDetail.class);
		// Joining the medicine-line collection repeats the detail once per line. uniqueResult
		// still works because each repeated row maps to the same root instance.
		criteria.createAlias("infirmaryMedicineDetails", "infirmaryMedicineDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("infirmaryMedicineDetails.medicineDetail", "medicineDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("doctorUser", "doctorUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentUser","parentUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("infirmaryOutcome", "infirmaryOutcome", JoinType.LEFT_OUTER_JOIN);
		// A detail that does not match yields null.
		criteria.add(Restrictions.eq("id", id));
		return (InfirmaryDetail) criteria.uniqueResult();
	}

	@Override
	public List<InfirmaryMedicineDetail> findInfirmaryMedicineDetailsById(Long id) {
		// Queries the line entity itself and reaches the parent detail's user, doctor, period,
		// section and location through the infirmaryDetail alias. The user's department and group
		// come through the user alias.
		Criteria criteria = getCriteria(InfirmaryMedicineDetail.class);
		criteria.createAlias("infirmaryDetail", "infirmaryDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicineDetail", "medicineDetail", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("infirmaryDetail.user", "user", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("user.department", "department", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("infirmaryDetail.doctorUser", "doctorUser", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("infirmaryDetail.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("infirmaryDetail.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("infirmaryDetail.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("infirmaryDetail.id", id));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Map> findInfirmaryInformedDetailsById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("parentUser", "parentUser", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("authorityUser", "authorityUser", JoinType.LEFT_OUTER_JOIN);	
		criteria.add(Restrictions.eq("id", id));
		// Keys are property paths through the two aliases, and values are the keys of each result
		// map, spelled exactly as given. So whertherAthorityInformed and whertherParentInformed
		// are the names to read.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("authorityUser.id", "authorityUserId");
		projections.put("authorityUser.printName", "authorityUserName");
		projections.put("whetherAuthorityInformed", "whertherAthorityInformed");
		projections.put("parentUser.id", "parentPersonId");
		projections.put("parentUser.printName", "parentPersonName");
		projections.put("whetherParentInformed", "whertherParentInformed");
		projections.put("remark", "remark");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}
	
	@Override
	public InfirmaryDetail findByParentId(Long id) {
		// Uses the same joins as findById plus the personparentIds collection with each link's
		// detail and parent person, so the row count multiplies across both collections.
		Criteria criteria = getCriteria(InfirmaryDetail.class);
		criteria.createAlias("infirmaryMedicineDetails", "infirmaryMedicineDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("infirmaryMedicineDetails.medicineDetail", "medicineDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personparentIds", "personparentIds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personparentIds.infirmaryDetail", "infirmaryDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personparentIds.parentPerson", "parentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("doctorUser", "doctorUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentUser", "parentUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("infirmaryOutcome", "infirmaryOutcome", JoinType.LEFT_OUTER_JOIN);
		// The filter is on the detail's own id, not on a parent id.
		criteria.add(Restrictions.eq("id", id));
		// Puts the newest medicine line id first in the joined rows.
		criteria.addOrder(Order.desc("infirmaryMedicineDetails.id"));
		return (InfirmaryDetail) criteria.uniqueResult();
	}

}
