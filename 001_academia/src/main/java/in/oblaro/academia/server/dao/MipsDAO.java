/*
 * Declares a Mips lookup by academy location id together with a mid string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Mips;

public interface MipsDAO extends GenericDAO<Mips, Long> {

	Mips findByAcademyLocationId(Long academyLocationId, String mid);

}
