/*
 * Forwards grid queries, staff lookups per lesson plan, detail rows and staff-id lists to the
 * injected LessonPlanStaffDAO, each in a read-only REQUIRED transaction. getBaseDAO hands the same
 * DAO to the inherited GenericServiceImpl operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LessonPlanStaffDAO;
import in.oblaro.academia.server.entity.LessonPlanStaff;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LessonPlanStaffService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanStaffService")
public class LessonPlanStaffServiceImpl extends GenericServiceImpl<LessonPlanStaff> implements LessonPlanStaffService {

	@Autowired
	@Qualifier("lessonPlanStaffDAO")
	private LessonPlanStaffDAO lessonPlanStaffDAO;

	LessonPlanStaffServiceImpl() {
		super();
	}

	/**
	 * Lets the generic base operations use the staff DAO.
	 */
	@Override
	public GenericDAO<LessonPlanStaff, Long> getBaseDAO() {
		return this.lessonPlanStaffDAO;
	}

	/**
	 * Read-only; the criteria go to the DAO as given.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanStaff> gridData(DataListCriteria dataListCriteria) {
		return lessonPlanStaffDAO.gridData(dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanStaff> findStaffsByLessonPlanId(Long id, DataListCriteria dataListCriteria) {
		return lessonPlanStaffDAO.findStaffsByLessonPlanId(id, dataListCriteria);
	}

	/**
	 * Passes the lesson plan, staff and course ids to the DAO in the same order and returns its
	 * NameValueModel rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findDetails(Long lessponPlanId, Long staffId ,Long courseId ) {
		return lessonPlanStaffDAO.findDetails(lessponPlanId, staffId ,courseId);
	}

	/**
	 * Returns the list of Long values the DAO gives for one lesson plan id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findLessonPlanStaffs(Long lessonPlanId) {
		return lessonPlanStaffDAO.findLessonPlanStaffs(lessonPlanId);
	}


}
