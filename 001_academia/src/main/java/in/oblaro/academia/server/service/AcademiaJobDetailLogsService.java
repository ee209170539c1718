package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.QrtzJobDtlModel;

import java.util.Date;
import java.util.List;

/**
 * Job history filtered by job name and a start-time range. searchJobHistoryCount takes the same
 * filters as searchJobHistory but no paging criteria, giving a total alongside the paged list.
 * searchJobHistoryFetchModelData reads Quartz job details.
 */
public interface AcademiaJobDetailLogsService extends GenericService<AcademiaJobDetailLogs> {

	/**
	 * Fetch All Job details by Search Criteria TimeRange
	 * @param jobName
	 * @param schedulerTimeFrom
	 * @param schedulerTimeTo
	 * @param dataListCriteria
	 * @return
	 *
	 */
	List<AcademiaJobDetailLogs> searchJobHistory(String jobName, Date schedulerTimeFrom, Date schedulerTimeTo, DataListCriteria dataListCriteria);

	/**
	 * Fetch All Job details count by Search Criteria TimeRange
	 * @param jobName
	 * @param schedulerTimeFrom
	 * @param schedulerTimeTo
	 * @return
	 *
	 */
	Long searchJobHistoryCount(String jobName, Date schedulerTimeFrom, Date schedulerTimeTo);

	/**
	 * Search Job Details on basis of job name
	 * @param jobName
	 * @return
	 */
	List<AcademiaJobDetailLogs> findLatestJobDetailsByName(String jobName);

	/**
	 * TO Fetch Job details by last start time by job name
	 * @param jobName
	 * @return
	 */
	Date findLastStartTimeOfJobByName(String jobName);

	/**
	 * to Fetch Job Details from QRTZ Job Details
	 * @param jobName
	 * @param fromStartTime
	 * @param toStartTime
	 * @param dataListCriteria
	 * @return
	 *
	 */
	List<QrtzJobDtlModel> searchJobHistoryFetchModelData(String jobName, Date fromStartTime, Date toStartTime,DataListCriteria dataListCriteria);

}
