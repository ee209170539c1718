/*
 * Gives access to the amenity mappings of exam centers. Its one query passes an exam center id to
 * the DAO in a read-only transaction and returns the DAO's name-value rows unchanged. getBaseDAO
 * points the inherited generic operations at the same DAO.
 */
package in.oblaro.academia.server.exam.main.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamCenterAmenitiesMapping;
import in.oblaro.academia.server.exam.main.dao.ExamCenterAmenitiesMappingDAO;
import in.oblaro.academia.server.exam.main.service.ExamCenterAmenitiesMappingService;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExamCenterAmenitiesMappingServiceImpl extends GenericServiceImpl<ExamCenterAmenitiesMapping> implements ExamCenterAmenitiesMappingService {

	@Autowired
	private ExamCenterAmenitiesMappingDAO examCenterAmenitiesMappingDAO;

	@Override
	public GenericDAO<ExamCenterAmenitiesMapping, Long> getBaseDAO() {
		return examCenterAmenitiesMappingDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExamNameValueModel> findByCriteria(Long examCenterId) {
		return examCenterAmenitiesMappingDAO.findByCriteria(examCenterId);
	}
}
