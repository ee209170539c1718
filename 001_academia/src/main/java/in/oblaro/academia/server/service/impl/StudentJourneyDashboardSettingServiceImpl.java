/*
 * Stores and reads one dashboard visibility setting per academy location.
 * saveStudentJourneyDashboardSetting looks up the row for the location and either edits the row
 * the DAO found or starts a new one, so repeated saves reuse that row. findByAcademyLocationId is
 * a read-only pass-through to the same DAO lookup.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentJourneyDashboardSettingDAO;
import in.oblaro.academia.server.entity.StudentJourneyDashboardSetting;
import in.oblaro.academia.server.service.StudentJourneyDashboardSettingService;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJourneyDashboardSettingService")
public class StudentJourneyDashboardSettingServiceImpl extends GenericIDGenServiceImpl<StudentJourneyDashboardSetting> implements StudentJourneyDashboardSettingService{

	
	@Autowired
	@Qualifier("studentJourneyDashboardSettingDao")
	private StudentJourneyDashboardSettingDAO studentJourneyDashboardSettingDAO;
	
	StudentJourneyDashboardSettingServiceImpl(){
		
	}
	
	/**
	 * Upsert: the lookup and saveOrUpdateEntity share one read-write transaction. The location id
	 * is set even on a found row that already has it. isVisible is stored as given, including
	 * null. The method has no return value other than "SUCCESS".
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveStudentJourneyDashboardSetting(Long academyLocationId, Boolean isVisible) {
		Optional<StudentJourneyDashboardSetting> studentJourneyDashboardSettingOptional = studentJourneyDashboardSettingDAO.findByAcademyLocationId(academyLocationId);
		// orElseGet builds the new entity only when no row exists for the location.
		StudentJourneyDashboardSetting studentJourneyDashboardSetting = studentJourneyDashboardSettingOptional.orElseGet(()-> new StudentJourneyDashboardSetting());
		studentJourneyDashboardSetting.setAcademyLocationId(academyLocationId);
		studentJourneyDashboardSetting.setIsVisible(isVisible);
		studentJourneyDashboardSettingDAO.saveOrUpdateEntity(studentJourneyDashboardSetting);
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Optional<StudentJourneyDashboardSetting> findByAcademyLocationId(Long academyLocationId) {
		return studentJourneyDashboardSettingDAO.findByAcademyLocationId(academyLocationId);
	}

}
