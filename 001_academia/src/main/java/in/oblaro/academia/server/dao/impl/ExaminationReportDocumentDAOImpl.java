/*
 * Queries examination report documents by period, level name, report type and admission. Results
 * come back as whole entities or as projected beans carrying publish dates and publish flags.
 * Another query follows a document's admission to the id of the father's parent record. Each
 * filter is optional and skipped when its argument is null or empty, so passing nothing returns
 * every document. Projected queries hand a property-to-alias map and a ProjectionList to DAOUtil,
 * which fills the named bean class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.ExaminationReportDocumentDAO;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.model.DocumentPublishDateValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("examinationReportDocumentDAO")
public class ExaminationReportDocumentDAOImpl extends GenericDAOImpl<ExaminationReportDocument, Long> implements ExaminationReportDocumentDAO {

	public ExaminationReportDocumentDAOImpl() {
		super(ExaminationReportDocument.class);
	}

	@Override
	public List<ExaminationReportDocument> findAllDocByPeriodId(Long periodId, List<String> levelNames,String reportType) {

		Criteria criteria = getCriteria(ExaminationReportDocument.class);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// An empty level list is treated like null, so it widens the search rather than matching
		// nothing. A blank report type, such as spaces, is ignored as well.
		if (levelNames != null && !levelNames.isEmpty()) {
			criteria.add(Restrictions.in("levelName", levelNames));
		}
		if (StringUtils.isNotBlank(reportType)) {
			criteria.add(Restrictions.eq("reportType",reportType));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<DocumentPublishDateValueModel> findPublishDate(List<Long> admissionIds, Long periodId, String levelName,
															   String reportType) {

		Criteria criteria = getCriteria(ExaminationReportDocument.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Unlike the blank check in findAllDocByPeriodId, only an empty string is skipped here, so
		// a level name made of spaces still becomes a filter.
		if(levelName != null && !levelName.isEmpty()) {
			criteria.add(Restrictions.eq("levelName", levelName));
		}
		if(reportType != null && !reportType.isEmpty()) {
			criteria.add(Restrictions.eq("reportType", reportType));
		}

		// Bean fields: id holds the admission id, secondId the period id, date the publish date,
		// value the report type and code the level name.
		projections.put("admission.id","id");
		projections.put("period.id","secondId");
		projections.put("publishDate","date");
		projections.put("reportType","value");
		projections.put("levelName","code");

		// proList stays empty, so every column comes from the projections map.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DocumentPublishDateValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationReportDocument> findAllDocByAdmissionId(Set<Long> periodId, List<String> levelNames,List<String> reportType,
																   Set<Long> admissionIds) {
		Criteria criteria = getCriteria(ExaminationReportDocument.class);

		// Sets and lists become IN filters. For example, periods {1, 2} with report types [A]
		// return documents of either period whose type is A.
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodId));
		}
		if (levelNames != null && !levelNames.isEmpty()) {
			criteria.add(Restrictions.in("levelName", levelNames));
		}
		if (reportType != null && !reportType.isEmpty()) {
			criteria.add(Restrictions.in("reportType", reportType));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllDocsByAdmissionId(Set<Long> periodId, List<String> levelNames,List<String> reportType,
														Set<Long> admissionIds) {
		Criteria criteria = getCriteria(ExaminationReportDocument.class);

		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodId));
		}
		if (levelNames != null && !levelNames.isEmpty()) {
			criteria.add(Restrictions.in("levelName", levelNames));
		}
		if (reportType != null && !reportType.isEmpty()) {
			criteria.add(Restrictions.in("reportType", reportType));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();


		// value carries the report type, check the publish flag, secondId the admission id and
		// periodYearId the period id.
		projections.put("reportType","value");
		projections.put("isPublish","check");
		projections.put("admission.id","secondId");
		projections.put("period.id","periodYearId");

		// Places the highest document ids first in the returned list.
		criteria.addOrder(org.hibernate.criterion.Order.desc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);

	}

	@Override
	public Long findFatherByStudentReportId(Long documentID) {

		Criteria criteria = getCriteria(ExaminationReportDocument.class);

		// Walks from the document to its admission, student, person, that person's relationships,
		// the related person and that person's parents record. The restrictions on the
		// relationship drop rows that have no undeleted FATHER link, despite the left joins.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationships.relationship", Relationship.FATHER));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		// With a null documentID the search spans all documents, and the first row found is used.
		if (documentID != null) {
			criteria.add(Restrictions.eq("id", documentID));
		}

		criteria.setProjection(Projections.property("parents.id"));
		criteria.setMaxResults(1);
		List<Long> personIdList = criteria.list();

		// Returns the parents id, or 0L when no row matched or the father has no parents record,
		// since the left join then yields a null id.
		if (personIdList.size() == 1 && personIdList.get(0) != null) {
			return personIdList.get(0);
		}
		return 0L;
	}

}
