/*
 * Declares the operations for SponsorshipAwardee entities on GenericService: listing by sponsor or
 * by student, a count per sponsor, a grid search and status name-value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridModel;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridSearchModel;

import java.util.List;

public interface SponsorshipAwardeeService extends GenericService<SponsorshipAwardee> {

	/**
	 * The only method in this interface with AcademiaApplicationException in its throws clause.
	 */
	public List<SponsorshipAwardee> findAll(Long sponsorId) throws AcademiaApplicationException;

	public List<SponsorshipAwardee> findByStudentId(Long studentId);

	public Long findAllCount(Long sponsorId);

	public List<SponsorshipAwardeeGridModel> searchSponsorAwardeeGrid(SponsorshipAwardeeGridSearchModel searchModel, DataListCriteria criteria);

	/**
	 * The intake id is passed as a String, not a Long.
	 */
	public List<WSNameValue> findAllSponsorshipStatus(String sponsorShipIntakeId);

}
