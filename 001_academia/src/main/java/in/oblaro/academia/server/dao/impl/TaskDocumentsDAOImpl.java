/*
 * Reads TaskDocuments rows linking documents to meeting-minute tasks. findAllByTaskId projects
 * each row, with its document and last updater, into a WSTaskDocuments bean instead of returning
 * entities. taskFindById returns the entity rows for one document.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSTaskDocuments;
import in.oblaro.academia.server.dao.TaskDocumentsDAO;
import in.oblaro.academia.server.entity.TaskDocuments;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("TaskDocumentsDAO")
public class TaskDocumentsDAOImpl extends GenericDAOImpl<TaskDocuments, Long> implements TaskDocumentsDAO {

	public TaskDocumentsDAOImpl() {
		super(TaskDocuments.class);
	}

	/**
	 * All three joins are left outer, so a row missing a document, task or updater is kept with
	 * null projected values. A null taskId drops the task filter and returns every row.
	 */
	@Override
	public List<WSTaskDocuments> findAllByTaskId(Long taskId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eventMeetingMinutesTask", "eventMeetingMinutesTask", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		
		if (taskId != null) {
			criteria.add(Restrictions.eq("eventMeetingMinutesTask.id", taskId));

		}

		// Keys are property paths on the joined aliases and values are the WSTaskDocuments
		// aliases; for example, lastUpdatedBy.printName is projected as userName.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("document.id", "docId");
		projections.put("document.name", "documentName");
		projections.put("creationDateTime","creationDateTime");
		projections.put("document.path","path");
		projections.put("lastUpdatedBy.id", "userId");
		projections.put("lastUpdatedBy.printName", "userName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSTaskDocuments.class);
		return executeCriteria(criteria);	}

	/**
	 * Matches on document.id rather than the row id, so it returns every task row that refers to
	 * one document.
	 */
	@Override
	public List<TaskDocuments> taskFindById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("document.id", id));
		return executeCriteria(criteria);
	}

}
