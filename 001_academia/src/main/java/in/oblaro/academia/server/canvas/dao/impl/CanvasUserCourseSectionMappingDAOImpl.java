/*
 * Supplies the Spring repository bean for CanvasUserCourseSectionMapping data access, taking all
 * behaviour from GenericDAOImpl.
 */
package in.oblaro.academia.server.canvas.dao.impl;

import in.oblaro.academia.server.canvas.dao.CanvasUserCourseSectionMappingDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.CanvasUserCourseSectionMapping;

import org.springframework.stereotype.Repository;

@Repository("canvasUserCourseSectionMappingDAO")
public class CanvasUserCourseSectionMappingDAOImpl extends GenericDAOImpl<CanvasUserCourseSectionMapping, Long> implements CanvasUserCourseSectionMappingDAO {
	/**
	 * The class literal passed up is the only setup, and it must stay in step with the generic
	 * type argument above.
	 */
	public CanvasUserCourseSectionMappingDAOImpl() {super(CanvasUserCourseSectionMapping.class);}
}
