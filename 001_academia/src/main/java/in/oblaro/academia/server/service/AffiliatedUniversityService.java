/*
 * Extends GenericService for AffiliatedUniversity with one lookup by name string returning a
 * single entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AffiliatedUniversity;

public interface AffiliatedUniversityService extends GenericService<AffiliatedUniversity>
{

	public AffiliatedUniversity findByName(String name);

}
