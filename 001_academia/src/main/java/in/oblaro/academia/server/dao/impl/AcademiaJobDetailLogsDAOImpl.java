/*
 * Reads job run log rows through Hibernate Criteria queries built with the getCriteria and
 * executeCriteria helpers of GenericDAOImpl. All five queries match a job name exactly when it is
 * non-empty, and all but the count order newest start first, then end time descending. The search
 * methods also take a lower bound on start time and an upper bound on end time that lets rows with
 * a null end time pass. searchJobHistory and searchJobHistoryCount apply identical filters, giving
 * a page and its total, while searchJobHistoryFetchModelData projects the same rows into
 * QrtzJobDtlModel beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademiaJobDetailLogsDAO;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.QrtzJobDtlModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("academiaJobDetailLogsDAO")
public class AcademiaJobDetailLogsDAOImpl extends GenericDAOImpl<AcademiaJobDetailLogs, Long>
		implements AcademiaJobDetailLogsDAO {

	@Autowired
	protected SessionFactory sessionFactory;

	public AcademiaJobDetailLogsDAOImpl() {
		super(AcademiaJobDetailLogs.class);
	}

	@Override
	public List<AcademiaJobDetailLogs> searchJobHistory(final String jobName, final Date startDateTime,
			final Date endDateTime, final DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria();
		// Left outer join, so runs with no triggeredBy value are still returned.
		criteria.createAlias("triggeredBy", "triggeredBy", JoinType.LEFT_OUTER_JOIN);

		// Null and empty names both skip this filter, so runs of every job are returned.
		if (jobName != null && !jobName.equals("")) {
			criteria.add(Restrictions.eq("jobName", jobName));
		}
		if (startDateTime != null) {
			criteria.add(Restrictions.ge("startDateTime", startDateTime));
		}
		// A null endDateTime passes this bound too, so a row that starts in range but has no end
		// is kept.
		if (endDateTime != null) {
			criteria.add(Restrictions.or(Restrictions.le("endDateTime", endDateTime),
					Restrictions.isNull("endDateTime")));
		}

		criteria.addOrder(Order.desc("startDateTime"));
		criteria.addOrder(Order.desc("endDateTime"));
		// Paging is applied here even when the criteria is null, whereas
		// searchJobHistoryFetchModelData skips it in that case.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long searchJobHistoryCount(final String jobName, final Date startDateTime, final Date endDateTime) {
		final Criteria criteria = getCriteria();

		if (jobName != null && !jobName.equals("")) {
			criteria.add(Restrictions.eq("jobName", jobName));
		}
		if (startDateTime != null) {
			criteria.add(Restrictions.ge("startDateTime", startDateTime));
		}
		if (endDateTime != null) {
			// Rows with no end time still pass the end bound, as in searchJobHistory.
			criteria.add(Restrictions.or(Restrictions.le("endDateTime", endDateTime),
					Restrictions.isNull("endDateTime")));
		}

		// No join or ordering is added here, since only the row-count projection is read.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AcademiaJobDetailLogs> findLatestJobDetailsByName(String jobName) {
		final Criteria criteria = getCriteria();

		if (jobName != null && !jobName.equals("")) {
			criteria.add(Restrictions.eq("jobName", jobName));
		}
		// All matching runs are returned, newest first, not just the latest one; a null or empty
		// name returns every run.
		criteria.addOrder(Order.desc("startDateTime"));
		criteria.addOrder(Order.desc("endDateTime"));

		return executeCriteria(criteria);
	}

	@Override
	public Date findLastStartTimeOfJobByName(String jobName) {
		final Criteria criteria = getCriteria();

		if (jobName != null && !jobName.equals("")) {
			criteria.add(Restrictions.eq("jobName", jobName));
		}

		criteria.setProjection(Projections.property("startDateTime"));

		criteria.addOrder(Order.desc("startDateTime"));
		criteria.addOrder(Order.desc("endDateTime"));
		// Starting at offset 1 skips the newest row, so this yields the second most recent start:
		// with starts at 10:00, 09:00 and 08:00 it returns 09:00, and with fewer than two rows
		// uniqueResult gives null.
		criteria.setFirstResult(1);
		criteria.setMaxResults(1);

		return (Date) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<QrtzJobDtlModel> searchJobHistoryFetchModelData(final String jobName, final Date startDateTime,
			final Date endDateTime, final DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("triggeredBy", "triggeredBy", JoinType.LEFT_OUTER_JOIN);

		if (jobName != null && !jobName.equals("")) {
			criteria.add(Restrictions.eq("jobName", jobName));
		}
		if (startDateTime != null) {
			criteria.add(Restrictions.ge("startDateTime", startDateTime));
		}
		if (endDateTime != null) {
			criteria.add(Restrictions.or(Restrictions.le("endDateTime", endDateTime),
					Restrictions.isNull("endDateTime")));
		}

		criteria.addOrder(Order.desc("startDateTime"));
		criteria.addOrder(Order.desc("endDateTime"));

		// Keys are entity properties and values are bean property names, so the error column is
		// read into the model's status field.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("jobName", "jobName");
		projections.put("startDateTime", "startDateTime");
		projections.put("endDateTime", "endDateTime");
		projections.put("error", "status");
		projections.put("report", "report");

		// Builds code/printName of the triggering record in SQL; COALESCE turns a missing join
		// into empty strings, so a run with no trigger yields "/", while code A1 and name Admin
		// yield "A1/Admin". triggeredb1_ has to match the SQL alias generated for the triggeredBy
		// join.
		projectionList.add(Projections.sqlProjection(
				"CONCAT(COALESCE(triggeredb1_.code, ''), '/', COALESCE(triggeredb1_.printName, '')) as triggeredBy",
				new String[] { "triggeredBy" }, new StringType[] { StandardBasicTypes.STRING }));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, QrtzJobDtlModel.class);

		// Without criteria, no paging is applied and all matching rows come back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		List<QrtzJobDtlModel> list = executeCriteria(criteria);
		List<QrtzJobDtlModel> obj = new ArrayList<>();

		// Each projected row is copied into a fresh model, so only the fields set below reach the
		// caller.
		for (QrtzJobDtlModel model : list) {
			QrtzJobDtlModel qrtModel = new QrtzJobDtlModel();

			// A bare "/" means both parts were empty, so triggeredBy stays null in the copy.
			if (!model.getTriggeredBy().equalsIgnoreCase("/")) {
				qrtModel.setTriggeredBy(model.getTriggeredBy());
			}

			qrtModel.setJobName(model.getJobName());
			qrtModel.setStatus(model.getStatus());
			qrtModel.setStartDateTime(model.getStartDateTime());
			qrtModel.setEndDateTime(model.getEndDateTime());

			// Reports are passed through DAOUtil.encryptURI before leaving the DAO; a null report
			// stays null.
			if (model.getReport() != null) {
				qrtModel.setReport(DAOUtil.encryptURI(model.getReport()));
			}

			obj.add(qrtModel);
		}

		return obj;
	}

}
