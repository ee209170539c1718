/*
 * Tenure queries over GenericService<AcademyYearTenure>. findAll is overloaded with and without a
 * year id, and there is a next-tenure lookup from a Date, an expiry check, and two date-range
 * lookups returning WSAcademyYearTenure.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAcademyYearTenure;
import in.oblaro.academia.server.entity.AcademyYearTenure;

import java.util.Date;
import java.util.List;

public interface AcademyYearTenureService extends GenericService<AcademyYearTenure>{

	public List<AcademyYearTenure> findAll(Long academyYearId);

	public List<AcademyYearTenure> findAll();

	public List<AcademyYearTenure> getNextAcademyYearTenure(Long academyYearId, Date fromNextAcademicYear);

	/**
	 * Takes a Long parameter named value, like findAcademicYearDateRange, and returns a boxed
	 * Boolean.
	 */
	public Boolean isExpired(Long value);

	public WSAcademyYearTenure findAcademicYearDateRange(Long value);
	public WSAcademyYearTenure findAcademicYearTenureDateRange(Long academyYearId);

	
}
