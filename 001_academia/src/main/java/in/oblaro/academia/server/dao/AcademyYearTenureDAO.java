/*
 * Declares Long-keyed persistence for AcademyYearTenure entities with lookups by id, name, date
 * and expiry.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyYearTenure;

import java.util.Date;
import java.util.List;

public interface AcademyYearTenureDAO extends GenericDAO<AcademyYearTenure, Long> {

	List<AcademyYearTenure> findAll(Long id);

	@Override
	List<AcademyYearTenure> findAll();

	List<AcademyYearTenure> getNextAcademyYearTenure(Long id, Date modifiedDate);

	Boolean isExpired(Long id);

	List<AcademyYearTenure> findAcademicYearDateRange(Long id);

	AcademyYearTenure findAcadmicYearTenureByName(String name);
}
