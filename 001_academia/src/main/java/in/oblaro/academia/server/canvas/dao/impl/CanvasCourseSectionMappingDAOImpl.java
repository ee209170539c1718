/*
 * Supplies the Spring repository bean for CanvasCourseSectionMapping data access, taking all
 * behaviour from GenericDAOImpl.
 */
package in.oblaro.academia.server.canvas.dao.impl;

import in.oblaro.academia.server.canvas.dao.CanvasCourseSectionMappingDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.CanvasCourseSectionMapping;

import org.springframework.stereotype.Repository;

@Repository("canvasCourseSectionMappingDAO")
public class CanvasCourseSectionMappingDAOImpl extends GenericDAOImpl<CanvasCourseSectionMapping, Long> implements CanvasCourseSectionMappingDAO {
	/**
	 * Passing the class literal to the base constructor is the only setup here, and it must match
	 * the generic type argument.
	 */
	public CanvasCourseSectionMappingDAOImpl() {super(CanvasCourseSectionMapping.class);}
}
