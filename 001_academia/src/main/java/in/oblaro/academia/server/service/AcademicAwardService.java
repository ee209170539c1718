/*
 * Adds to GenericService a single lookup that returns one AcademicAward for a given award name
 * string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademicAward;

public interface AcademicAwardService extends GenericService<AcademicAward> {
	public AcademicAward findByName(String awardName);

}
