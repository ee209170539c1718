/*
 * Spring service for component types. It adds two read-only lookups to the generic service base:
 * all types linked to a course, and one type by its name. Both delegate to the DAO injected by
 * bean name, which is also exposed as the base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ComponentTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.service.ComponentTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("componentTypeService")
public class ComponentTypeServiceImpl extends GenericServiceImpl<ComponentType> implements ComponentTypeService {

	@Autowired
	@Qualifier("componentTypeDAO")
	private ComponentTypeDAO componentTypeDAO;

	ComponentTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ComponentType, Long> getBaseDAO() {
		return componentTypeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ComponentType> findAllByCourseId(Long courseId) {
		return componentTypeDAO.findAllByCourseId(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ComponentType findComponentTypeByName(String name) {
		return componentTypeDAO.findComponentTypeByName(name);
	}
}
