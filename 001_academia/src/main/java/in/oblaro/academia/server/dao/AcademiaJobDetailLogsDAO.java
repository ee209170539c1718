/*
 * Queries job log records by job name and a start and end Date, as a paged entity list or as model
 * rows. A count query takes the same filters, and two single-job lookups return either a record
 * list or one Date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.QrtzJobDtlModel;

import java.util.Date;
import java.util.List;

public interface AcademiaJobDetailLogsDAO extends GenericDAO<AcademiaJobDetailLogs, Long>{

    List<AcademiaJobDetailLogs> searchJobHistory(String jobName, Date startDateModel, Date endDateModel, DataListCriteria criteria);

    /**
     * Takes the same three filters as searchJobHistory but no DataListCriteria, so it can give the
     * total that goes with one page of that search.
     */
    Long searchJobHistoryCount(String jobName, Date startDateModel, Date endDateModel);

    List<AcademiaJobDetailLogs> findLatestJobDetailsByName(String jobName);

	Date findLastStartTimeOfJobByName(String jobName);

	/**
	 * Same filters and paging as searchJobHistory, but it returns QrtzJobDtlModel rows instead of
	 * log entities.
	 */
	List<QrtzJobDtlModel> searchJobHistoryFetchModelData(String jobName, Date startDateModel, Date endDateModel,
			DataListCriteria criteria);
}
