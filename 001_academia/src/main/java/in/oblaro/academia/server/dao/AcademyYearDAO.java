/*
 * Declares Long-keyed persistence for AcademyYear with a single-result lookup by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyYear;

public interface AcademyYearDAO extends GenericDAO<AcademyYear, Long>{

	AcademyYear findAcadmicYearByName(String name);

}
