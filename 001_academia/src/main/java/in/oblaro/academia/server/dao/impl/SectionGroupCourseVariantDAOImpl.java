/*
 * Spring repository bean that binds the inherited GenericDAOImpl operations to
 * SectionGroupCourseVariant entities keyed by Long; it adds no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SectionGroupCourseVariantDAO;
import in.oblaro.academia.server.entity.SectionGroupCourseVariant;

import org.springframework.stereotype.Repository;

@Repository("sectionGroupCourseVariantDAO")
public class SectionGroupCourseVariantDAOImpl extends GenericDAOImpl<SectionGroupCourseVariant, Long> implements SectionGroupCourseVariantDAO {

	public SectionGroupCourseVariantDAOImpl() {
		super(SectionGroupCourseVariant.class);
	}

}
