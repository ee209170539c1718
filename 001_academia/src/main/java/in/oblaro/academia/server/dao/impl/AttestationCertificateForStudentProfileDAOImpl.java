/*
 * Reads attestation certificate records for student profiles: either all records tied to an
 * admission, or a single record by id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AttestationCertificateForStudentProfileDAO;
import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("attestationCertificateForStudentProfileDAO")
public class AttestationCertificateForStudentProfileDAOImpl extends GenericIDGenDAOImpl<AttestationCertificateForStudentProfile, Long> implements AttestationCertificateForStudentProfileDAO {

	public AttestationCertificateForStudentProfileDAOImpl() {
		super(AttestationCertificateForStudentProfile.class);
	}

	@Override
	public List<AttestationCertificateForStudentProfile> findAttestationCertificateForStudentByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		// Because this is an inner join, records with no admission are never returned, even when
		// admissionId is null and no filter is added.
		criteria.createAlias("admissionId", "admissionId", JoinType.INNER_JOIN);
		
		// A null admissionId skips the filter and returns every record that has an admission.
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admissionId.id", admissionId));
		}
		
		// DISTINCT_ROOT_ENTITY drops repeated root entities that the join can produce, so each
		// record appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public AttestationCertificateForStudentProfile findAttestationCertificateForStudentById(Long id) {
		Criteria criteria = getCriteria();
		// uniqueResult returns null when no record has this id.
		criteria.add(Restrictions.eq("id", id));
		return (AttestationCertificateForStudentProfile) criteria.uniqueResult();
	}
}
