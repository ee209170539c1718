/*
 * Reads the referees recorded for applications. The paged search and its count apply the same
 * application and name filters, so a list page and its total agree. Other lookups fetch one
 * reference by id or by encrypted reference id, compute the highest reference order, flatten a
 * reference with its application, person, programs and admission deadline into WSApplicantReferee
 * rows, and group reference details by application id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantReferee;
import in.oblaro.academia.server.dao.ApplicationReferenceDAO;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.model.ApplicantReferencesModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("applicationReferenceDAO")
public class ApplicationReferenceDAOImpl extends GenericDAOImpl<ApplicationReference, Long>
		implements ApplicationReferenceDAO {

	/**
	 * Property name shared by the two lookups keyed on the encrypted reference id and by the
	 * projection alias that fills the bean of the same name.
	 */
	private static final String ENCRYPTED_REFERENCE_ID = "encryptedReferenceId";

	public ApplicationReferenceDAOImpl() {
		super(ApplicationReference.class);
	}

	@Override
	public List<ApplicationReference> findByCriteria(String searchText, DataListCriteria dataListCriteria,
			Long applicationId) {
		Criteria criteria = getCriteria(ApplicationReference.class);
		criteria.add(Restrictions.eq("application.id", applicationId));
		// A null search text skips the name filter. The pattern wraps the text in wildcards, so
		// ilike does a case-insensitive substring match: "ram" matches "Sriram".
		if (searchText != null) {
			criteria.add(Restrictions.ilike("referenceName", "%" + searchText + "%"));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		// Collapses repeated root entities in the returned list into one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Long findTotalApplicationReferenceCount(String searchText, Long applicationId) {
		Criteria criteria = getCriteria(ApplicationReference.class);
		criteria.add(Restrictions.eq("application.id", applicationId));
		if (searchText != null) {
			criteria.add(Restrictions.ilike("referenceName", "%" + searchText + "%"));
		}
		// rowCount comes back as a Number; it is narrowed to int here and then widened to Long for
		// the caller.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@Override
	public ApplicationReference findById(Long id) {
		Criteria criteria = getCriteria(ApplicationReference.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		return (ApplicationReference) criteria.uniqueResult();
	}

	@Override
	public List<WSApplicantReferee> findByEncryptedReferenceId(String encryptedReferenceId) {
		Criteria criteria = getCriteria(ApplicationReference.class);
		criteria.add(Restrictions.eq(ENCRYPTED_REFERENCE_ID, encryptedReferenceId));
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		// The joins that follow reach to-many collections (application programs and their
		// selection processes), so one reference can yield one row per program and
		// selection-process combination.
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration.programSelectionProcesses", "programSelectionProcesses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration.programSelectionProcesses.programSelectionProcesAdmissionConfiguration", "programSelectionProcesAdmissionConfiguration", JoinType.LEFT_OUTER_JOIN);
		ProjectionList projectionList = Projections.projectionList();
		// Each alias must match a WSApplicantReferee property for aliasToBean to set it. For
		// example, the application code lands in applicantName and the link status lands in
		// referecneLinkStatus.
		projectionList.add(Projections.property("application.id"), "id");
		projectionList.add(Projections.property(ENCRYPTED_REFERENCE_ID), ENCRYPTED_REFERENCE_ID);
		projectionList.add(Projections.property("referenceOrder"), "referenceOrder");
		projectionList.add(Projections.property("referenceLinkStatus"), "referecneLinkStatus");
		projectionList.add(Projections.property("application.code"), "applicantName");
		projectionList.add(Projections.property("person.printName"), "printName");
		projectionList.add(Projections.property("program.programNameToBePrint"), "programName");
		projectionList.add(Projections.property("programBatchSeatConfiguration.id"), "programBatchSeatConfigurationId");
		projectionList.add(Projections.property("programSelectionProcesAdmissionConfiguration.referenceLetterSubmissionDeadline"), "submissionDeadline");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSApplicantReferee.class));
		return criteria.list();
	}

	@Override
	public Integer findMaxReferenceOrderApplicationReference(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationReference.class);
		criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.setProjection(Projections.max("referenceOrder"));
		// The maximum is null when the application has no references, and that maps to 0, so a
		// caller adding one gets 1 as the first order. The two uniqueResult calls run the query
		// twice.
		return criteria.uniqueResult() != null ? ((Integer)criteria.uniqueResult()) : 0;
	}

	@Override
	public ApplicationReference findApplicationReferenceByApplicationReferenceId(String applicationReferenceId) {
		Criteria criteria = getCriteria(ApplicationReference.class);
		criteria.add(Restrictions.eq(ENCRYPTED_REFERENCE_ID, applicationReferenceId));
		// uniqueResult expects at most one reference per encrypted id and throws if several match.
		return (ApplicationReference) criteria.uniqueResult();
	}

	@Override
	public MultiMap findByApplicantIds(List<Long> applicantIds) {
		Criteria criteria = getCriteria(ApplicationReference.class);
		// A null or empty id list adds no filter, so references of every application are returned.
		if (CollectionUtils.isNotEmpty(applicantIds)) {
			criteria.add(Restrictions.in("application.id", applicantIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.id", "id");
		projections.put("designation", "designation");
		projections.put("referenceName", "referenceName");
		projections.put("contactNo", "contactNo");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantReferencesModel.class);
		List<ApplicantReferencesModel> list = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		// Each application id collects all of its reference models under one key.
		list.forEach(a->{
			map.put(a.getId(), a);
		});
		return map;
	}
}
