/*
 * Stores and reads the fee registration form setup held for each academy and location pair,
 * including the popup text, finance clause and document checkbox texts. Lookups use Hibernate
 * Criteria with optional academy and location filters; the grid method and the count method share
 * the same filters so paging totals agree, and removal uses a native SQL delete keyed on the same
 * pair.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentFeeRegistrationFormNewSetupDao;
import in.oblaro.academia.server.entity.StudentFeeRegistrationFormNewSetup;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentFeeRegistrationFormNewSetupDao")
public class StudentFeeRegistrationFormNewSetupDaoImpl extends GenericDAOImpl<StudentFeeRegistrationFormNewSetup, Long>
		implements StudentFeeRegistrationFormNewSetupDao {
	public StudentFeeRegistrationFormNewSetupDaoImpl() {
		super(StudentFeeRegistrationFormNewSetup.class);
	}

	/**
	 * A null academy or location id drops that filter, so with both null any setup row can match;
	 * with several matches the first row in database order is returned, and null when none match.
	 */
	@Override
	public StudentFeeRegistrationFormNewSetup findByAcademyAndLocation(Long academyId, Long locationId) {
		Criteria criteria = getCriteria(StudentFeeRegistrationFormNewSetup.class);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		if (academyId != null) {
			criteria.add(Restrictions.eq("academy.id", academyId));
		}
		if (locationId != null) {
			criteria.add(Restrictions.eq("location.id", locationId));
		}
		List<StudentFeeRegistrationFormNewSetup> results = criteria.list();
		return results.isEmpty() ? null : results.get(0);
	}

	@Override
	public List<StudentFeeRegistrationFormNewSetup> getGridData(DataListCriteria dataListCriteria, Long academyId,
			List<Long> locationIds) {
		Criteria criteria = getCriteria(StudentFeeRegistrationFormNewSetup.class);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		if (academyId != null) {
			criteria.add(Restrictions.eq("academy.id", academyId));
		}
		// A null or empty location list means every location of the academy is shown, not none.
		if (locationIds != null && !locationIds.isEmpty()) {
			criteria.add(Restrictions.in("location.id", locationIds));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long getTotalCount(Long academyId, List<Long> locationIds) {
		Criteria criteria = getCriteria(StudentFeeRegistrationFormNewSetup.class);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		if (academyId != null) {
			criteria.add(Restrictions.eq("academy.id", academyId));
		}
		if (locationIds != null && !locationIds.isEmpty()) {
			criteria.add(Restrictions.in("location.id", locationIds));
		}
		// Counts rows under the same filters as the grid query, without pagination, to give the
		// grid its total.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	@Override
	public void deleteByAcademyAndLocationIds(Long academyId, List<Long> locationIds) {
		// Nothing is deleted unless all inputs are present, which also keeps an empty IN list out
		// of the SQL.
		if (academyId != null && locationIds != null && !locationIds.isEmpty()) {
			// The statement works on table and column names, not entity properties, and runs
			// outside the session's entity state, so setups already loaded in the session keep
			// their old values.
			String sql = "DELETE FROM student_fee_registration_form_new_setup WHERE academyId = :academyId AND locationId IN (:locationIds)";
			Query query = getSQLQueryObject(sql);
			query.setParameter("academyId", academyId);
			query.setParameterList("locationIds", locationIds);
			executeHQLDMLQuery(query);
		}
	}

	@Override
	public List<StudentFeeRegistrationFormNewSetup> findByAcademy(Long academyId) {
		Criteria criteria = getCriteria(StudentFeeRegistrationFormNewSetup.class);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		// Unlike the lookup by location ids, a null academy id here returns every setup row.
		if (academyId != null) {
			criteria.add(Restrictions.eq("academy.id", academyId));
		}
		return criteria.list();
	}
	@Override
	public List<StudentFeeRegistrationFormNewSetup> findByAcademyAndLocationIds(Long academyId, List<Long> locationIds) {
		// Any missing input returns an empty list rather than running an unfiltered query.
		if (academyId != null && locationIds != null && !locationIds.isEmpty()) {
			Criteria criteria = getCriteria(StudentFeeRegistrationFormNewSetup.class);
			criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academy.id", academyId));
			criteria.add(Restrictions.in("location.id", locationIds));
			return criteria.list();
		}
		return Collections.emptyList();
	}

	@Override
	public List<StudentFeeRegistrationFormNewSetup> findNewSetupForStudentFeeRegistrationAlId(Long academyLocationId) {
		if (academyLocationId == null) {
			return Collections.emptyList();
		}
		Criteria criteria = getCriteria(StudentFeeRegistrationFormNewSetup.class);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);
		// The academy-location id is matched through both the location's and the academy's
		// academy-location collections, so a setup row qualifies only when its academy and its
		// location both belong to that one record: for example, record 12 linking academy 3 and
		// location 7 matches the setup for academy 3 and location 7.
		criteria.createAlias("location.academyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.academyLocations", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocations.id", academyLocationId));
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Only the text fields are projected into fresh setup beans, so ids, academy and location
		// are left unset on the returned objects.
		Map<String, String> projections = new HashMap<>();
		projections.put("registrationPopUpContent", "registrationPopUpContent");
		projections.put("financeClause", "financeClause");
		projections.put("firstDocumentCheckBoxContent", "firstDocumentCheckBoxContent");
		projections.put("secondDocumentCheckBoxContent", "secondDocumentCheckBoxContent");
		projections.put("thirdDocumentCheckBoxContent", "thirdDocumentCheckBoxContent");
		projections.put("fourthDocumentCheckBoxContent", "fourthDocumentCheckBoxContent");
		projections.put("fifthDocumentCheckBoxContent", "fifthDocumentCheckBoxContent");
		projections.put("sixthDocumentCheckBoxContent", "sixthDocumentCheckBoxContent");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentFeeRegistrationFormNewSetup.class);
		return executeCriteria(criteria);
	}
}
