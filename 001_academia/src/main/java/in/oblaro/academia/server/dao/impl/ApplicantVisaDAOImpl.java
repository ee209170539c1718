/*
 * Reads applicant visa data through Hibernate Criteria in three forms: flattened
 * ApplicantVisaModel rows for one person, lists of visa ids, and full visa entities with their
 * documents. The id lookups and the detail lookup are separate calls, so a caller can gather ids
 * for a person and then pass them on to load the visas. Document rows and document-link rows can
 * also be read per visa id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.ApplicantVisaModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVisaDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantVisa;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class ApplicantVisaDAOImpl.
 */
@Repository("applicantVisaDAO")
public class ApplicantVisaDAOImpl extends GenericDAOImpl<ApplicantVisa, Long> implements ApplicantVisaDAO {

	/**
	 * Instantiates a new applicant visa DAO impl.
	 */
	public ApplicantVisaDAOImpl() {
		super(ApplicantVisa.class);
	}

	/**
	 * Find all by person id.
	 *
	 * @param personId                 the person id
	 * @param dataListCriteria         the data list criteria
	 * @return the list
	 */
	@SuppressWarnings({  "unchecked", "rawtypes" })
	@Override
	public List<ApplicantVisaModel> findAllByPersonId(Long personId, DataListCriteria dataListCriteria) {
		// Starts from the person rather than the visa, so one person id yields one row per linked
		// visa, and an empty list when there are none. applicantVisa and its auditId are inner
		// joins, so visas without an audit entry are left out. Visa type, country and status are
		// outer joins and come back null when unset.
		Criteria criteria = getCriteria(ApplicantPerson.class);
		criteria.createAlias("applicantVisa", "applicantVisa");
		criteria.createAlias("applicantVisa.auditId", "auditId");
		criteria.createAlias("applicantVisa.visaType", "visaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantVisa.countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantVisa.visaStatus", "visaStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", personId));

		// Paging is applied to these joined rows, which are one per visa.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		// Each key is a path on the aliases above and each value the ApplicantVisaModel property
		// it fills. Adding a field needs both an alias and a bean property of that name.
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "personId");
		projections.put("applicantVisa.id", "visaId");
		projections.put("auditId.id", "auditId");
		projections.put("visaType.id", "visaTypeId");
		projections.put("visaType.name", "visaName");
		projections.put("visaType.value", "visaValue");
		projections.put("countryOfIssue.id", "countryOfIssueId");
		projections.put("countryOfIssue.countryName", "countryName");
		projections.put("applicantVisa.dateOfentryAllowance", "dateOfentryAllowance");
		projections.put("applicantVisa.visaExpiryDate", "visaExpiryDate");
		projections.put("visaStatus.id", "visaStatusId");
		projections.put("visaStatus.type", "visaStatusType");
		projections.put("visaStatus.name", "visaStatusName");
		projections.put("visaStatus.value", "visaStatusValue");
		projections.put("applicantVisa.visaAppliedDate", "visaAppliedDate");
		projections.put("applicantVisa.visaIssuedDate", "visaIssuedDate");
		projections.put("applicantVisa.visaCollectedDate", "visaCollectedDate");
		projections.put("applicantVisa.visaCancellationDate", "visaCancellationDate");
		projections.put("applicantVisa.reasonVisaRefused", "reasonVisaRefused");
		projections.put("applicantVisa.isPrimary", "isPrimary");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantVisaModel.class);
		
		Projections.projectionList();
		return  criteria.list();
	}

	/**
	 * Find applicant visa ids.
	 *
	 * @param personId                 the person id
	 * @return the list
	 */
	@Override
	public List<Long> findApplicantVisaIds(Long personId) {
		// Reads ids from the StudentVisa entity for the person, not from ApplicantVisa;
		// getApplicantVisaIds is the ApplicantVisa counterpart.
		Criteria criteria = getCriteria(StudentVisa.class);
		criteria.add(Restrictions.eq("person.id", personId));
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	/**
	 * Find applicant visa document.
	 *
	 * @param applicantVisaId                 the applicant visa id
	 * @return the list
	 */
	@Override
	public List<ApplicantVisaDocument> findApplicantVisaDocument(Long applicantVisaId) {
		// Returns every document row of one visa with no other filter; an unknown id gives an
		// empty list.
		Criteria criteria = getCriteria(ApplicantVisaDocument.class);
		criteria.add(Restrictions.eq("applicantVisa.id", applicantVisaId));
		return criteria.list();
	}

	/**
	 * Find applicant visa document url.
	 *
	 * @param applicantVisaId                 the applicant visa id
	 * @return the list
	 */
	@Override
	public List<ApplicantVisaDocumentUrl> findApplicantVisaDocumentUrl(Long applicantVisaId) {
		// The same lookup, for the visa's document-link entities.
		Criteria criteria = getCriteria(ApplicantVisaDocumentUrl.class);
		criteria.add(Restrictions.eq("applicantVisa.id", applicantVisaId));
		return criteria.list();
	}

	/**
	 * Find all applicant visa details by ids.
	 *
	 * @param ids                 the ids
	 * @return the list
	 */
	@Override
	public List<ApplicantVisa> findAllApplicantVisaDetailsByIds(List<Long> ids) {
		// Every association is outer-joined, so visas lacking type, country, status, audit,
		// documents or links are still returned.
		Criteria criteria = getCriteria(ApplicantVisa.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("visaType", "visaType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("visaStatus", "visaStatus", JoinType.LEFT_OUTER_JOIN);
		// Joining both the document and link collections yields one row per document-and-link pair
		// of a visa. For example, 2 documents and 3 links give 6 rows, which DISTINCT_ROOT_ENTITY
		// folds back into one ApplicantVisa.
		criteria.createAlias("studentVisaDocument", "studentVisaDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentVisaDocumentUrl", "studentVisaDocumentUrl", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentVisaDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Gets the applicant visa ids.
	 *
	 * @param applicantPersonId                 the applicant person id
	 * @return the applicant visa ids
	 */
	@Override
	public List<Long> getApplicantVisaIds(Long applicantPersonId) {
		// The same id projection as findApplicantVisaIds, but on ApplicantVisa, returning every
		// visa id stored for the person.
		Criteria criteria = getCriteria(ApplicantVisa.class);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return criteria.list();
	}
	
}
