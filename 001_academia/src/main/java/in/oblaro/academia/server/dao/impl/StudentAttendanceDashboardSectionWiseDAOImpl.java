/*
 * Looks up stored attendance dashboard rows for a single day, either by section or by course
 * variant. Both finders add two equality filters and ask Hibernate for a unique result. They
 * therefore return null when no row exists and throw when the pair matches more than one row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentAttendanceDashboardSectionWiseDAO;
import in.oblaro.academia.server.entity.StudentAttendanceDashboardSectionWise;

import java.util.Date;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentAttendanceDashboardSectionWiseDAO")
public class StudentAttendanceDashboardSectionWiseDAOImpl extends GenericDAOImpl<StudentAttendanceDashboardSectionWise, Long>
		implements StudentAttendanceDashboardSectionWiseDAO {

	public StudentAttendanceDashboardSectionWiseDAOImpl() {
		super(StudentAttendanceDashboardSectionWise.class);
	}

	@Override
	public StudentAttendanceDashboardSectionWise findBySectionDate(Long sectionId, Date date) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("section.id", sectionId));
		// The date is matched by equality, not by a range, so the value passed must equal the
		// stored one.
		criteria.add(Restrictions.eq("date", date));
		return (StudentAttendanceDashboardSectionWise) criteria.uniqueResult();
	}

	@Override
	public StudentAttendanceDashboardSectionWise findByVariantDate(Long variantId, Date date) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		criteria.add(Restrictions.eq("date", date));
		return (StudentAttendanceDashboardSectionWise) criteria.uniqueResult();
	}

	
}
