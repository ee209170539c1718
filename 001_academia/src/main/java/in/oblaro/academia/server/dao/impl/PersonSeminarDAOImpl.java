/*
 * Loads a person's seminar records through Hibernate Criteria queries, either one record by id or
 * the list for a person. Each query joins in the seminar type and person and leaves out rows whose
 * isDeleted flag is set.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PersonSeminarDAO;
import in.oblaro.academia.server.entity.PersonSeminarDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered with Spring under this bean name, so it can be injected by that name.
 */
@Repository("personSeminarDAO")
public class PersonSeminarDAOImpl extends GenericDAOImpl<PersonSeminarDetails, Long> implements PersonSeminarDAO {

	public PersonSeminarDAOImpl() {
		super(PersonSeminarDetails.class);
	}

	@Override
	public PersonSeminarDetails findById(Long id) {
		Criteria criteria = getCriteria();
		// Left outer joins keep records whose seminar type or person is unset, where an inner join
		// would drop them.
		criteria.createAlias("seminarType", "seminarType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		// uniqueResult gives null when no live record has this id.
		return ((PersonSeminarDetails) criteria.uniqueResult());
	}

	@Override
	public List<PersonSeminarDetails> findAllPersonSeminar(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("seminarType", "seminarType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// With a null list criteria the DAOUtil paging step is skipped, so nothing from it is
		// added to the query.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}

}
