/*
 * Supplies the Spring repository bean for CanvasCourseMapping data access, taking all behaviour
 * from GenericDAOImpl.
 */
package in.oblaro.academia.server.canvas.dao.impl;

import in.oblaro.academia.server.canvas.dao.CanvasCourseMappingDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.CanvasCourseMapping;

import org.springframework.stereotype.Repository;

@Repository("canvasCourseMappingDAO")
public class CanvasCourseMappingDAOImpl extends GenericDAOImpl<CanvasCourseMapping, Long> implements CanvasCourseMappingDAO {
	/**
	 * The class literal handed to the base constructor is the only setup this class does.
	 */
	public CanvasCourseMappingDAOImpl() {super(CanvasCourseMapping.class);}
}
