/*
 * Reads MedicalDetails records for one person. It filters on the applicantPerson link when the
 * user type is APPLICANT and on the person link otherwise. gridData returns a list that may be
 * paginated, and findByPersonId returns at most one record, with its aid document and that
 * document's creator joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.MedicalDetailsDAO;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.MedicalDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("medicalDetailsDAO")
public class MedicalDetailsDAOImpl extends GenericDAOImpl<MedicalDetails, Long> implements MedicalDetailsDAO {

	public MedicalDetailsDAOImpl() {
		super(MedicalDetails.class);
	}

	/**
	 * userType must not be null, because equals is called on it, and a null dataListCriteria
	 * returns every match. DISTINCT_ROOT_ENTITY drops repeated root entities from the returned
	 * list.
	 */
	@Override
	public List<MedicalDetails> gridData(Long personId, CompetitiveExamDetail.UserType userType, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(MedicalDetails.class);

		if (userType.equals(CompetitiveExamDetail.UserType.APPLICANT))
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		else
			criteria.add(Restrictions.eq("person.id", personId));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * The left joins to the medical aid document and its creator keep records that have no
	 * document. setMaxResults(1) caps the query at one row, so uniqueResult returns that record,
	 * or null when nothing matches.
	 */
	@Override
	public MedicalDetails findByPersonId(Long personId, CompetitiveExamDetail.UserType userType) {
		Criteria criteria = getCriteria();

		criteria.createAlias("medicalAidDocument", "medicalAidDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalAidDocument.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		if (userType.equals(CompetitiveExamDetail.UserType.APPLICANT))
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		else
			criteria.add(Restrictions.eq("person.id", personId));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (MedicalDetails) criteria.uniqueResult();
	}

}
