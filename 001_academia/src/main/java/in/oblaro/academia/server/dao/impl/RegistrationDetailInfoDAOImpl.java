/*
 * Looks up registration detail rows by id columns stored directly on the entity, so no joins are
 * needed. Each non-null argument adds one more restriction.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.RegistrationDetailInfoDAO;
import in.oblaro.academia.server.entity.RegistrationDetailInfo;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("registrationDetailInfoDAO")
public class RegistrationDetailInfoDAOImpl extends GenericDAOImpl<RegistrationDetailInfo, Long>
		implements RegistrationDetailInfoDAO {

	public RegistrationDetailInfoDAOImpl() {
		super(RegistrationDetailInfo.class);
	}

	@Override
	public List<RegistrationDetailInfo> getFiledDetailByAcademicTermAndStudentId(Long studentId,
			List<Long> academicTermIds, Long academicTermId, Long admissionId, Long setupId) {
		Criteria criteria = getCriteria(RegistrationDetailInfo.class);
		if (studentId != null) {
			criteria.add(Restrictions.eq("studentId", studentId));
		}
		// If both academicTermId and academicTermIds are given, both restrictions apply, so a
		// row's term must equal the single id and also be in the list.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTermId", academicTermId));
		}
		// An empty list is skipped, which avoids adding an IN restriction with no values.
		if (academicTermIds != null && !academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTermId", academicTermIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissionId", admissionId));
		}

		if (setupId != null) {
			criteria.add(Restrictions.eq("setupId", setupId));
		}
		// With every argument null, no filter is added and all rows are returned.
		return executeCriteria(criteria);
	}

}
