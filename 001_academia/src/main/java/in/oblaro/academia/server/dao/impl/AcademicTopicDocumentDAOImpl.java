/*
 * Reads AcademicTopicDocument rows, which link a student academic topic to a document, through
 * Hibernate Criteria queries from the generic base class. Some lookups return the link entities
 * with the document and several of the document's user references joined. Others project a few
 * columns into WSDocument or NameValueModel beans through DAOUtil, filling a map of property path
 * to bean field before the transform is applied. One method instead counts StudentAcademicTopics
 * rows by status. Each call builds its own Criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.dao.AcademicTopicDocumentDAO;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "academicTopicDocumentDAO")
public class AcademicTopicDocumentDAOImpl extends GenericDAOImpl<AcademicTopicDocument, Long> implements AcademicTopicDocumentDAO {

	public AcademicTopicDocumentDAOImpl() {
		super(AcademicTopicDocument.class);
	}

	@Override
	public List<AcademicTopicDocument> findDocuments(Long topicId) {
		// Left outer joins keep a link row even when its document or any of the document's user
		// references is null. The joins on d.createdBy and the others hang off the "d" alias, so
		// they must come after the document join.
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("studentAcademicTopics", "studentAcademicTopics",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		// The topic filter is applied to the left-joined alias, so link rows with no topic never
		// match it.
		criteria.add(Restrictions.eq("studentAcademicTopics.id", topicId));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSDocument> findDocumentsByAcademicTopicId(Long academicTopicId) {
		Criteria criteria = getCriteria(AcademicTopicDocument.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// createAlias uses an inner join by default, so a link row without a topic or a document
		// is left out of the result.
		criteria.createAlias("studentAcademicTopics","studentAcademicTopics");
		criteria.createAlias("document","document");
		// A null academicTopicId adds no filter and returns the projected rows of every link.
		if (academicTopicId != null) {
			criteria.add(Restrictions.eq("studentAcademicTopics.id", academicTopicId));
		}
		// Field names are used as they stand: documentIdCount receives the topic id rather than a
		// count, offlinePaymentDocumentId receives the link row's own id, and id holds the
		// document id.
		projections.put("studentAcademicTopics.id", "documentIdCount");
		projections.put("document.id", "id");
		projections.put("id", "offlinePaymentDocumentId");
		projections.put("document.name", "name");
		projections.put("document.path", "path");
		projections.put("document.submissionDate", "submissionDate");
		// The map must be complete before this call, since DAOUtil builds the projection list and
		// bean transformer from it.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSDocument.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTopicDocument> findAllDocuments(List<Long> academicDocumentIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("studentAcademicTopics", "studentAcademicTopics",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		// A null or empty id list adds no filter, so every link row is returned; an empty list
		// means all rows rather than none.
		if(academicDocumentIds!=null&&!academicDocumentIds.isEmpty())
			criteria.add(Restrictions.in("this.id", academicDocumentIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSDocument> findDocumentsByAcademicTopicIds(List<Long> academicTopicIds) {
		Criteria criteria = getCriteria(AcademicTopicDocument.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("studentAcademicTopics","studentAcademicTopics");
		criteria.createAlias("document","document");
		// Only null skips the topic filter here. The inner joins and projections are the same as
		// in findDocumentsByAcademicTopicId, so each topic in the batch yields the same WSDocument
		// shape.
		if (academicTopicIds != null) {
			criteria.add(Restrictions.in("studentAcademicTopics.id", academicTopicIds));
		}
		projections.put("studentAcademicTopics.id", "documentIdCount");
		projections.put("document.id", "id");
		projections.put("id", "offlinePaymentDocumentId");
		projections.put("document.name", "name");
		projections.put("document.path", "path");
		projections.put("document.submissionDate", "submissionDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSDocument.class);
		return executeCriteria(criteria);
	}

	@Override
	public AcademicTopicDocument findByStudentAcademicTopicIdAndDocumentId(Long studentAcademicTopicId, Long documentId) {
		Criteria criteria = getCriteria(AcademicTopicDocument.class);
		// Each null argument drops its own filter. uniqueResult expects at most one matching row,
		// and Hibernate throws when several rows match.
		criteria.createAlias("document","document");
		if (studentAcademicTopicId != null) {
			criteria.add(Restrictions.eq("studentAcademicTopics.id", studentAcademicTopicId));
		}
		if (documentId != null) {
			criteria.add(Restrictions.eq("document.id", documentId));
		}
		return (AcademicTopicDocument)criteria.uniqueResult();
	}

	@Override
	public Long getAcademicTopicByStatus(String status) {
		Criteria criteria = getCriteria(StudentAcademicTopics.class);
		// A null or empty status counts every StudentAcademicTopics row.
		if(status!=null&&!status.equals("")) {
			criteria.add(Restrictions.eq("this.status", status));
		}		
		// The result is the size of the loaded list, so three topics with the given status give
		// 3L.
		List <StudentAcademicTopics> list = executeCriteria(criteria);
		return (long) list.size();
	}

	@Override
	public AcademicTopicDocument findAcademicTopicDocByTopicIdDocId(Long topicId,Long doucmentId) {
		Criteria criteria = getCriteria(AcademicTopicDocument.class);
		// Both ids are always filtered, with no null check, unlike
		// findByStudentAcademicTopicIdAndDocumentId.
		criteria.createCriteria("studentAcademicTopics","studentAcademicTopics",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","document",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentAcademicTopics.id", topicId));
		criteria.add(Restrictions.eq("document.id", doucmentId));
		return (AcademicTopicDocument)criteria.uniqueResult();
	}

	/**The methods findAcademicTopicDocuments() for getting the list of document by student academic topic id
     */
	@Override
	public List<NameValueModel> findAcademicTopicDocuments(Long studentAcademicTopicId) {
		Criteria criteria = getCriteria(AcademicTopicDocument.class);
		criteria.createAlias("document","document");
		if (studentAcademicTopicId != null) {
			criteria.add(Restrictions.eq("studentAcademicTopics.id", studentAcademicTopicId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Each result carries the link id in id and the document id in secondId. A null topic id
		// lists every link.
		projections.put("this.id", "id");
		projections.put("document.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	
	
}
