/*
 * Supplies the generic service operations for BusinessRuleCourseMapping by returning the injected
 * DAO from getBaseDAO. The class declares no custom methods.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BusinessRuleCourseMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRuleCourseMapping;
import in.oblaro.academia.server.service.BusinessRuleCourseMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("businessRuleCourseMappingService")
public class BusinessRuleCourseMappingServiceImpl extends GenericServiceImpl<BusinessRuleCourseMapping>
		implements BusinessRuleCourseMappingService {

	/**
	 * Package-private field injected by the bean name businessRuleCourseMappingDAO. The class
	 * declares no constructor, so Java's default one is used.
	 */
	@Autowired
	@Qualifier("businessRuleCourseMappingDAO")
	BusinessRuleCourseMappingDAO businessRuleCourseMappingDAO;

	@Override
	public GenericDAO<BusinessRuleCourseMapping, Long> getBaseDAO() {
		return businessRuleCourseMappingDAO;
	}

}
