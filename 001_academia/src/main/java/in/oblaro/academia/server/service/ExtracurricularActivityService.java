/*
 * Declares the service contract for ExtracurricularActivity entities. It adds per-person queries,
 * one paged through DataListCriteria and one unpaged, a per-person total count, and two queries
 * that return raw Map rows instead of entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExtracurricularActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ExtracurricularActivityService extends GenericService<ExtracurricularActivity> {
	public List<ExtracurricularActivity> findbyPersonId(Long personId,DataListCriteria criteria);

	public Long findTotalCount(Long personId);
	/**
	 * Redeclares the inherited findById with ExtracurricularActivity as its return type.
	 */
	@Override
	public ExtracurricularActivity findById(Long id);
	public List<ExtracurricularActivity> findAllByPersonId(Long personId);
	/**
	 * Every filter here is a separate argument: activity type, location, program, a from-to date
	 * range and a status id. The result is a list of raw Map rows.
	 */
	public List<Map> findAll(DataListCriteria criteria, Long activityTypeId, Long academyLocationId, Long programId,
			Date fromDate, Date toDate, Long statusId);
	public List<Map> findAllExtracurricularStudents(Long personId);
	
}
