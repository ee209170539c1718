/*
 * Reads StudentEducationHistoryDetail records with Hibernate Criteria, either as entities filtered
 * by person or id, or as flat DocumentModel rows built from projections. Joins run from the detail
 * through its person, students, admissions and graduation documents to the stored document
 * records, and no state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.StudentEducationHistoryDetailDao;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * GenericDAOImpl implementation for StudentEducationHistoryDetail
 */

@Repository("studentEducationHistoryDetailDao")
public class StudentEducationHistoryDetailDaoImpl extends GenericDAOImpl<StudentEducationHistoryDetail, Long>
		implements StudentEducationHistoryDetailDao {

	public StudentEducationHistoryDetailDaoImpl() {
		super(StudentEducationHistoryDetail.class);
	}

	@Override
	public List<StudentEducationHistoryDetail> findStudentEducationHistoryDetail(Long id, DataListCriteria dataListCriteria) {
		// Newest detail first by id; paging applies only when dataListCriteria is given, and
		// DISTINCT_ROOT_ENTITY then merges repeated root rows in memory.
		Criteria criteria = getCriteria(StudentEducationHistoryDetail.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", id));
		criteria.addOrder(Order.desc("id"));
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public StudentEducationHistoryDetail findStudentEducationHistoryDetailById(Long id) {
		// The graduation document, its file record and that record's creator are joined in the
		// same query; DISTINCT_ROOT_ENTITY collapses rows the joins repeat so uniqueResult sees
		// one detail, or null for an unknown id.
		Criteria criteria = getCriteria(StudentEducationHistoryDetail.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("graduationDocument", "graduationDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("graduationDocumentUrl", "graduationDocumentUrl", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("graduationDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (StudentEducationHistoryDetail) criteria.uniqueResult();
	}

	@Override
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {
		Criteria criteria = getCriteria(StudentEducationHistoryDetail.class);
		// Inner joins keep only details whose person has a student with an active admission and a
		// graduation document; documentType is left outer so untyped documents still appear with a
		// null docType.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.INNER_JOIN);
		criteria.createAlias("students.admissions", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("graduationDocument", "graduationDocument", JoinType.INNER_JOIN);
		criteria.createAlias("graduationDocument.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		// Both filters are optional; with neither, rows come from every active admission, one per
		// student, admission and document combination.
		if (studentid != null) {
			criteria.add(Restrictions.eq("students.id", studentid));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// The alias strings, documnetID spelt as it stands, are handed with DocumentModel.class to
		// DAOUtil, which shapes each result row into that class.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("students.code", "studentID");
		projections.put("document.id", "documnetID");
		projections.put("document.name", "fileName");
		projections.put("document.path", "filePath");
		projections.put("documentType.value", "docType");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DocumentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public StudentEducationHistoryDetail findEducationDetailByPersonIdDocId(Long personid, Long documentid) {
		Criteria criteria=getCriteria(StudentEducationHistoryDetail.class);
		criteria.createAlias("graduationDocument", "graduationDocument", JoinType.INNER_JOIN);
		criteria.createAlias("graduationDocument.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id", personid));
		criteria.add(Restrictions.eq("document.id",documentid));
		// setMaxResults(1) makes uniqueResult return the first match instead of throwing when
		// several details of the person link the same document; null when none match.
		criteria.setMaxResults(1);
		return (StudentEducationHistoryDetail) criteria.uniqueResult();
	}
	
}
