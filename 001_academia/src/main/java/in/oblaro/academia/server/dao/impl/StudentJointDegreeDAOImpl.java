/*
 * Loads a person's joint degree records in two forms. The first method projects each record,
 * together with its partner countries, partner institutions and auditor, into flat
 * StudentJointDegreeModel rows. The second returns the entities with their documents and each
 * document's creator joined, and sorts them from the DataListCriteria but returns every row, so
 * the caller takes the page. Both methods apply the same left outer joins and the same person
 * filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentJointDegreeDAO;
import in.oblaro.academia.server.entity.StudentJointDegree;
import in.oblaro.academia.server.model.StudentJointDegreeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentJointDegreeDAO")
public class StudentJointDegreeDAOImpl extends GenericDAOImpl<StudentJointDegree, Long> implements StudentJointDegreeDAO
{

	public StudentJointDegreeDAOImpl()
	{
		super(StudentJointDegree.class);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJointDegreeModel> findStudentJointDegreeDetails(Long id)
	{

		Criteria criteria = getCriteria(StudentJointDegree.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("partnerInstitutionCountry1", "partnerInstitutionCountry1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("partnerInstitutionCountry2", "partnerInstitutionCountry2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("partnerInstitution1", "partnerInstitution1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("partnerInstitution2", "partnerInstitution2", JoinType.LEFT_OUTER_JOIN);
		// All joins are left outer, so a record with no partner, country or auditor is still
		// returned, with nulls in those fields.
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("person.id",id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// Plain properties map to model fields of the same name. Joined fields are flattened, for
		// example partnerInstitution1.value becomes partnerInstitution1.
		projections.put("collaborationAgreementType","collaborationAgreementType");
		projections.put("certificate","certificate");
		projections.put("partnerInstitutionCountry1.countryName","partnerInstitutionCountry1");
		projections.put("partnerInstitutionCountry2.countryName","partnerInstitutionCountry2");
		projections.put("partnerInstitution1.value","partnerInstitution1");
		projections.put("partnerInstitution2.value","partnerInstitution2");
		projections.put("feesExemptedPerYear","feesExemptedPerYear");
		projections.put("feesExemptedPerYearReason","feesExemptedPerYearReason");
		projections.put("ifrReduced","ifrReduced");
		projections.put("ifrReducedReason","ifrReducedReason");
		projections.put("auditDate","auditDate");
		projections.put("auditId.code","auditId");
		projections.put("auditId.printName","auditName");

		// The ids of the joined entities are projected next to their display values, so callers
		// get both the label and the reference.
		projections.put("id","id");
		projections.put("partnerInstitutionCountry1.id","partnerInstitutionCountry1Id");
		projections.put("partnerInstitutionCountry2.id","partnerInstitutionCountry2Id");
		projections.put("partnerInstitution1.id","partnerInstitution1Id");
		projections.put("partnerInstitution2.id","partnerInstitution2Id");

		projections.put("partnerNumhus","partnerNumhus");
		projections.put("partnerSid","partnerSid");
		projections.put("partnerUkprn","partnerUkprn");

		// This DAOUtil call takes the bean class before the projection list, the reverse order of
		// the insurance detail DAO's call.
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentJointDegreeModel.class,projectionList);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJointDegree> findStudentJointDegreeDetails(Long id, DataListCriteria dataListCriteria)
	{

		Criteria criteria = getCriteria(StudentJointDegree.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("partnerInstitutionCountry1", "partnerInstitutionCountry1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("partnerInstitutionCountry2", "partnerInstitutionCountry2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("partnerInstitution1", "partnerInstitution1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("partnerInstitution2", "partnerInstitution2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("person.id",id));
		
		// Joining the document collection gives one SQL row per document. A record with 3
		// documents yields 3 rows until the transformer below folds them back into one entity.
		criteria.createAlias("studentJointDegreeDocuments","studentJointDegreeDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentJointDegreeDocuments.document","document",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy","createdBy",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id",id));
		

		// If SQL paging were kept, a record with 4 documents would fill 4 of a 10-row page, so the
		// page would hold fewer than 10 records.
		if(dataListCriteria!=null)
		{
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// Only the sort order is kept: the caller takes the page from the whole list.
			criteria.setFirstResult(0);
			criteria.setMaxResults(Integer.MAX_VALUE);
		}

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
