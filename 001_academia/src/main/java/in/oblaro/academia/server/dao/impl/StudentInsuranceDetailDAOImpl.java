/*
 * Runs Hibernate Criteria queries over student insurance detail records and returns entities or
 * flat beans. The first lookup loads one person's insurance records, with optional paging. The
 * second lists the documents attached to those records for a student's active admissions as
 * DocumentModel beans. The third finds the single record that links a person to a given document.
 * Each method starts from the inherited getCriteria, joins associations through aliases, filters
 * with equality restrictions and then runs the query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.StudentInsuranceDetailDAO;
import in.oblaro.academia.server.entity.StudentInsuranceDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentInsuranceDetailDAO")
public class StudentInsuranceDetailDAOImpl extends GenericDAOImpl<StudentInsuranceDetail, Long> implements StudentInsuranceDetailDAO
{

	public StudentInsuranceDetailDAOImpl()
	{
		super(StudentInsuranceDetail.class);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentInsuranceDetail> findStudentInsuranceDetail(Long personId,DataListCriteria dataListCriteria)
	{
		Criteria criteria = getCriteria(StudentInsuranceDetail.class);
		// Left outer joins keep insurance rows that have no schoolInsuranceType. The person alias
		// exists so the restriction below can name person.id.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schoolInsuranceType", "schoolInsuranceType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("person.id",personId));

		if(dataListCriteria!=null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		// Joins can repeat a root row. This transformer folds the repeats into one entity, but it
		// does so in memory after paging, so a page can hold fewer entities than its size.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId)
	{
		Criteria criteria = getCriteria(StudentInsuranceDetail.class);
		// Every join here except documentType is inner, so a record is listed only when it has a
		// person, a student, an admission, an academy location and an insurance document with a
		// document. Documents without a type still appear, with a null docType.
		criteria.createAlias("person","person",JoinType.INNER_JOIN);
		criteria.createAlias("person.students","students",JoinType.INNER_JOIN);
		criteria.createAlias("students.admissions","admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation","academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("studentInsuranceDocument","studentInsuranceDocument",JoinType.INNER_JOIN);
		criteria.createAlias("studentInsuranceDocument.document","document",JoinType.INNER_JOIN);
		criteria.createAlias("document.documentType","documentType",JoinType.LEFT_OUTER_JOIN);

		// Documents are listed only for admissions whose activeStatus is true.
		criteria.add(Restrictions.eq("admission.activeStatus",Boolean.TRUE));

		// Either filter is skipped when its id is null. With both null, the query returns the
		// documents for every active admission.
		if(studentid!=null)
			criteria.add(Restrictions.eq("students.id",studentid));
		
		if(admissionId!=null)
			criteria.add(Restrictions.eq("admission.id",admissionId));

		// Each map key is a joined property path and each value is the DocumentModel property it
		// fills, so the values must match that bean's property names exactly as spelled.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("students.code","studentID");
		projections.put("document.id", "documnetID");
		projections.put("document.name", "fileName");
		projections.put("document.path","filePath");
		projections.put("documentType.value", "docType");
		projections.put("academyLocation.academyLocationName","academyLocation");
		projections.put("person.firstName","firstName");
		projections.put("person.lastName","lastName");

		// Passes the map, the empty projection list and the bean class to DAOUtil so rows come
		// back as DocumentModel objects. This argument order differs from the call in the joint
		// degree DAO.
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,DocumentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public StudentInsuranceDetail findInsuranceDetailByPersonIdDocId(Long personid, Long documentid)
	{
		Criteria criteria = getCriteria(StudentInsuranceDetail.class);
		criteria.createAlias("studentInsuranceDocument","studentInsuranceDocument",JoinType.INNER_JOIN);
		criteria.createAlias("studentInsuranceDocument.document","document",JoinType.INNER_JOIN);
		criteria.createAlias("person","person",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id",personid));
		criteria.add(Restrictions.eq("document.id",documentid));

		// Capping the query at one row lets uniqueResult return a record even if several match. It
		// returns null when none match.
		criteria.setMaxResults(1);
		return (StudentInsuranceDetail) criteria.uniqueResult();
	}
}
