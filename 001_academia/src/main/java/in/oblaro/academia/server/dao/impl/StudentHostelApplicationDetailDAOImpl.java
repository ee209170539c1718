/*
 * Loads student hostel application details for a grid, with the student, requested and allocated
 * hostels and their resources, application setup and academy location joined. Both filters are
 * optional, and results come newest first by lastUpdate.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentHostelApplicationDetailDAO;
import in.oblaro.academia.server.entity.StudentHostelApplicationDetail;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studentHostelApplicationDetailDAO")
public class StudentHostelApplicationDetailDAOImpl extends GenericDAOImpl<StudentHostelApplicationDetail, Long>
		implements StudentHostelApplicationDetailDAO {

	public StudentHostelApplicationDetailDAOImpl() {
		super(StudentHostelApplicationDetail.class);
	}

	@Override
	public List<StudentHostelApplicationDetail> gridData(Long academyLocationId, Long studentId) {
		final Criteria criteria = getCriteria(StudentHostelApplicationDetail.class);
		// All joins are left outer, so an application without an allocated hostel or setup still
		// appears. allocatedHostel.resource gets its own alias so it does not clash with the
		// requested hostel's resource.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allocatedHostel.resource", "resourceAllocatedHostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);		

		// With both studentId and academyLocationId null, every application is returned.
		if (null != studentId) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (null != academyLocationId) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Folds any repeated rows into one detail each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.desc("lastUpdate"));
		return executeCriteria(criteria);
	}
}
