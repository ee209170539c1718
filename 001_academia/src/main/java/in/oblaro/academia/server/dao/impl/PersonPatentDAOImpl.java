/*
 * Queries PersonPatentDetails records, and every query here excludes rows flagged isDeleted.
 * Lookups cover one person's paged list, a single record by id, a count per patent type and the
 * supervisors of one record. A report filter takes employee, department, patent type and filed or
 * awarded date ranges. The list queries left-join the supervisor and its collection of supervisor
 * staff, and collapse the repeated root rows that those joins produce.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.PersonPatentDAO;
import in.oblaro.academia.server.entity.PersonPatentDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personPatentDAO")
public class PersonPatentDAOImpl extends GenericDAOImpl<PersonPatentDetails, Long> implements PersonPatentDAO {

	public PersonPatentDAOImpl() {
		super(PersonPatentDetails.class);
	}

	@Override
	public List<PersonPatentDetails> findByCriteria(Long personId, final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("supervisorId", "supervisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("supervisorId.supervisorIds", "supervisorIds", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public PersonPatentDetails findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("supervisorId", "supervisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));

		// Returns null when no active record has this id, including when the record is flagged
		// deleted.
		return (PersonPatentDetails)criteria.uniqueResult();
	}

	@Override
	public Long findByPatentTypeId(Long patentTypeId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("patentTypeSM.id", patentTypeId));

		// Counts by loading the matching entities and taking the list size. For example, three
		// active patents of the type give 3, and none gives 0.
		List<PersonPatentDetails> list = criteria.list();
		if (!list.isEmpty()) {
			return new Long(list.size());
		} else {
			return 0L;
		}

	}

	@Override
	public List<WSNameValue> findBySupervisoId(Long patentdetailsId) {
		Criteria criteria = getCriteria();
		// Each staff member in the supervisor collection yields one result row. The projections
		// map the supervisor id, staff code and print name into the id, code and value of a
		// WSNameValue.
		criteria.createAlias("supervisorId", "supervisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("supervisorId.supervisorIds", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", patentdetailsId));
		Map<String, String> projections = new HashMap<>();

		projections.put("supervisorId.id", "id");
		projections.put("staff.code", "code");
		projections.put("staff.printName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<PersonPatentDetails> findByEmployeePatentDetails(Long empId, Long deptId, Long patentTypeId,
			Date patentFiledFromDate, Date patentFiledToDate, Date patentAwardFromDate, Date patentAwardToDate,
			final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("supervisorId", "supervisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("supervisorId.supervisorIds", "supervisorIds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staffs.department", "department", JoinType.LEFT_OUTER_JOIN);

		// Only persons with a staff record in a department are returned, even when deptId is null.
		// In effect the person → staff → department left joins act as inner joins.
		criteria.add(Restrictions.isNotNull("department.id"));
		if (null != empId) {
			criteria.add(Restrictions.eq("person.id", empId));
		}
		if (null != deptId) {
			criteria.add(Restrictions.eq("department.id", deptId));
		}
		if (null != patentTypeId) {
			criteria.add(Restrictions.eq("patentTypeSM.id", patentTypeId));
		}
		// Both date ranges are inclusive (ge and le), and either bound may be null to leave that
		// end open.
		if (patentFiledFromDate != null) {
			criteria.add(Restrictions.ge("dateOfPatentFiled", patentFiledFromDate));
		}
		if (patentFiledToDate != null) {
			criteria.add(Restrictions.le("dateOfPatentFiled", patentFiledToDate));
		}
		if (patentAwardFromDate != null) {
			criteria.add(Restrictions.ge("dateOfPatentAwarded", patentAwardFromDate));
		}
		if (patentAwardToDate != null) {
			criteria.add(Restrictions.le("dateOfPatentAwarded", patentAwardToDate));
		}

		criteria.add(Restrictions.eq("isDeleted", false));

		// The person-to-staff and supervisor collection joins repeat each patent once per
		// combination of staff and supervisor, so the transformer keeps one instance per record.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

}
