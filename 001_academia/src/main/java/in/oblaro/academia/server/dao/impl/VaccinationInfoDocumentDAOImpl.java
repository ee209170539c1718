/*
 * Looks up VaccinationInfoDocument rows: either all those under one vaccination record, with the
 * document and its creator joined, or a single one by id with its document joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.VaccinationInfoDocumentDAO;
import in.oblaro.academia.server.entity.VaccinationInfoDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("vaccinationInfoDocumentDAO")
public class VaccinationInfoDocumentDAOImpl extends GenericDAOImpl<VaccinationInfoDocument, Long> implements VaccinationInfoDocumentDAO {
	public VaccinationInfoDocumentDAOImpl() {
		super(VaccinationInfoDocument.class);
	}

	@Override
	public List<VaccinationInfoDocument> findDocumentByVaccinationInfoId(Long id , DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		// Rows are matched only by vaccinationInfo.id. The left outer joins keep links whose
		// document or creator is missing.
		criteria.add(Restrictions.eq("vaccinationInfo.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public VaccinationInfoDocument findVaccinationInfoDocument(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		// Capped at one row. Returns null when no row has this id.
		criteria.setMaxResults(1);
		return (VaccinationInfoDocument) criteria.uniqueResult();
	}

}
