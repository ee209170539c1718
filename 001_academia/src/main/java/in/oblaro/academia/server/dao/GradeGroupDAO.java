/*
 * Data access for GradeGroup entities keyed by Long, with findById redeclared from GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GradeGroup;

public interface GradeGroupDAO  extends GenericDAO<GradeGroup, Long>{

	@Override
	GradeGroup findById(Long id);

}
