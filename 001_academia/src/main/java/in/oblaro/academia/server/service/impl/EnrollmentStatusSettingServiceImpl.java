/*
 * Saves edits to enrollment status settings and serves their lists for display. The update takes a
 * batch of client models, fetches the stored setting for each id, copies the status label and
 * visibility flag onto it, and writes the whole batch in one DAO call inside a write transaction.
 * The two read methods pass straight through to the same DAO inside read-only transactions, and
 * that DAO is the only state the class holds.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnrollmentStatusSettingModel;
import in.oblaro.academia.server.dao.EnrollmentStatusSettingDAO;
import in.oblaro.academia.server.entity.EnrollmentStatusSetting;
import in.oblaro.academia.server.service.EnrollmentStatusSettingService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enrollmentStatusSettingService")
public class EnrollmentStatusSettingServiceImpl extends GenericIDGenServiceImpl<EnrollmentStatusSetting> implements EnrollmentStatusSettingService {

	/**
	 * The DAO is picked by the bean name "enrollmentStatusSettingDao", so the qualifier has to
	 * match that name exactly as it is registered.
	 */
	@Autowired
	@Qualifier(value = "enrollmentStatusSettingDao")
	private EnrollmentStatusSettingDAO enrollmentStatusSettingDAO;

	EnrollmentStatusSettingServiceImpl() {
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateEnrollmentStatusSetting(List<WSEnrollmentStatusSettingModel> wsEnrollmentStatusSettingModel) {
		// Each model must carry the id of a setting that already exists, because the entity is
		// loaded before it is changed. Any field not copied below keeps its stored value, and the
		// output list keeps the input order.
		List<EnrollmentStatusSetting> enrollmentStatusSettingList = wsEnrollmentStatusSettingModel.stream().map(
				enrollmentStatusModel -> {
					EnrollmentStatusSetting enrollStatusSetting = enrollmentStatusSettingDAO.findEnrollmentStatusSettingById(enrollmentStatusModel.getId());
					enrollStatusSetting.setId(enrollmentStatusModel.getId());
					enrollStatusSetting.setEnrollmentStatus(enrollmentStatusModel.getEnrollmentStatus());
					enrollStatusSetting.setIsVisible(enrollmentStatusModel.getIsVisible());
					return enrollStatusSetting;
				}).collect(Collectors.toList());
		// Every changed entity goes to the database in one call inside the REQUIRED transaction.
		// An empty input list gives an empty batch, and the method still returns "SUCCESS".
		enrollmentStatusSettingDAO.updateAll(enrollmentStatusSettingList);
		return "SUCCESS";
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatusSettingGridData(DataListCriteria dataListCriteria,Boolean isVisible) {
		return enrollmentStatusSettingDAO.findAllEnrollmentStatusSettingGridData(dataListCriteria,isVisible);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEnrollmentStatusSettingModel> findAllEnrollmentStatus() {
		return enrollmentStatusSettingDAO.findAllEnrollmentStatus();
	}

}
