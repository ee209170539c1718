/*
 * Declares the data-access contract for MetaCourse, redeclaring findAll and adding a lookup by
 * name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MetaCourse;

import java.util.List;

public interface MetaCourseDAO extends GenericDAO<MetaCourse, Long> {

	@Override
	List<MetaCourse> findAll();

	MetaCourse findByName(String name);

}
