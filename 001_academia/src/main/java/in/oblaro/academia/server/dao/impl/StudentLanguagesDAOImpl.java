/*
 * Builds Hibernate Criteria queries over student language records, each starting from the
 * StudentLanguage root entity with alias joins to its person, language, exam type and attached
 * documents. One query returns the full entities for a person, optionally paged. Another flattens
 * student, admission, location and document fields into DocumentModel rows. The last fetches a
 * single record by person and document.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.StudentLanguagesDAO;
import in.oblaro.academia.server.entity.StudentLanguage;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentLanguagesDAO")
public class StudentLanguagesDAOImpl extends GenericDAOImpl<StudentLanguage, Long> implements StudentLanguagesDAO {

	public StudentLanguagesDAOImpl() {
		super(StudentLanguage.class);
	}

	@Override
	public List<StudentLanguage> findStudentLanguageDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentLanguage.class);
		// Left outer joins keep a language record even when its language or exam type is absent;
		// the person filter below decides which rows remain.
		criteria.createAlias("language", "language", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("languageExamType", "languageExamType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("person.id", id));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// The joins can repeat the root row, so the results are reduced to distinct
		// StudentLanguage entities before they are returned.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();

	}

	@Override
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {
		Criteria criteria = getCriteria(StudentLanguage.class);
		// Inner joins keep only records whose person has a student with an admission at a location
		// and a linked document. The document type is left-joined, so documents without a type
		// still appear.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.INNER_JOIN);
		criteria.createAlias("students.admissions", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("languageDocument", "languageDocument", JoinType.INNER_JOIN);
		criteria.createAlias("languageDocument.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		// Only active admissions count. With both ids null, every active admission of every
		// student is returned, one row per document and admission.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));

		if (studentid != null) {
			criteria.add(Restrictions.eq("students.id", studentid));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// Each key is a property path over the aliases above and each value is the output name
		// passed to DAOUtil with DocumentModel. The names are used as they stand, including
		// documnetID.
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
	public StudentLanguage findLanguagesDetailByPersonIdDocId(Long personid, Long documentid) {
		Criteria criteria = getCriteria(StudentLanguage.class);
		criteria.createAlias("languageDocument", "languageDocument", JoinType.INNER_JOIN);
		criteria.createAlias("languageDocument.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("person.id", personid));
		criteria.add(Restrictions.eq("document.id", documentid));

		// Capping the query at one row lets uniqueResult return the first match when a person has
		// the same document on several records. It returns null when nothing matches.
		criteria.setMaxResults(1);
		return (StudentLanguage) criteria.uniqueResult();
	}

}
