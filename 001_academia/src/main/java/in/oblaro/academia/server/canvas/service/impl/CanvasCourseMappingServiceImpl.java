/*
 * Spring service for CanvasCourseMapping records. It supplies its DAO to the GenericServiceImpl
 * base, from which all of its operations come.
 */
package in.oblaro.academia.server.canvas.service.impl;

import in.oblaro.academia.server.canvas.dao.CanvasCourseMappingDAO;
import in.oblaro.academia.server.canvas.service.CanvasCourseMappingService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CanvasCourseMapping;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("canvasCourseMappingService")
public class CanvasCourseMappingServiceImpl extends GenericServiceImpl<CanvasCourseMapping> implements CanvasCourseMappingService {
	@Autowired
	private CanvasCourseMappingDAO canvasCourseMappingDAO;

	/**
	 * Exposes the injected DAO to the GenericServiceImpl base through this override, typed as a
	 * GenericDAO with Long ids.
	 */
	@Override
	public GenericDAO<CanvasCourseMapping, Long> getBaseDAO() {
		return canvasCourseMappingDAO;
	}
}
