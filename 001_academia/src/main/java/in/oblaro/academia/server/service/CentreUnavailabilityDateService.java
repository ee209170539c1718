/*
 * Declares the service for exam-centre unavailability dates. It offers a grid listing bounded by
 * two DateParam values, an update returning a Long, and a lookup by date id and centre id. The
 * update and the lookup declare AcademiaApplicationException.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CentreUnavailabilityDate;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

public interface CentreUnavailabilityDateService extends GenericService<CentreUnavailabilityDate> {
	
	/**
	 * Takes start and end as DateParam, not Date, along with DataListCriteria and sortOrder.
	 */
	public List<ExamCenterUnavailabilityDetailsModel> findAllExamCentersUnavailable(DataListCriteria criteria, String sortOrder,
			DateParam startDate, DateParam endDate) ;

	/**
	 * Updates Exam centers unavailability date, related unavailability times and student info.
	 * @param model CentreUnavailabilityDate
	 */
	public Long updateExamCentersUnavailabilityDetails(CentreUnavailabilityDate model) throws AcademiaApplicationException;

	/**
	 * Needs both the date id and the centre id to pick a record.
	 */
	public CentreUnavailabilityDate findbyDateIdAndCentreId(Long dateId, Long centerId)
			throws AcademiaApplicationException;

}
