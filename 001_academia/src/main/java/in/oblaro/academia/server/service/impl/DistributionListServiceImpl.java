/*
 * Service for distribution lists that mostly forwards reads to DistributionListDAO and adds one
 * write, copy, which duplicates a list together with its dependent rows. copy first builds and
 * creates the new parent list. It then reads the source list's course variants, course read
 * distributions and student entries through three further DAOs and creates a copy of each, pointed
 * at the new parent. All four DAOs are field-injected, and the whole copy runs in one transaction,
 * so a runtime exception partway through rolls back the rows already created.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseDistributionListDAO;
import in.oblaro.academia.server.dao.CourseReadDistributionDAO;
import in.oblaro.academia.server.dao.DistributionListDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.StudentDistributionListDAO;
import in.oblaro.academia.server.entity.CourseDistributionList;
import in.oblaro.academia.server.entity.CourseReadDistribution;
import in.oblaro.academia.server.entity.DistributionList;
import in.oblaro.academia.server.entity.StudentDistributionList;
import in.oblaro.academia.server.entity.customfields.DistributionCustomFieldData;
import in.oblaro.academia.server.service.DistributionListService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("distributionListService")
public class DistributionListServiceImpl extends GenericIDGenServiceImpl<DistributionList>
		implements DistributionListService {

	@Autowired
	@Qualifier("distributionListDAO")
	private DistributionListDAO distributionListDAO;

	@Autowired
	private CourseReadDistributionDAO courseReadDistributionDAO;

	@Autowired
	private StudentDistributionListDAO studentDistributionListDAO;

	@Autowired
	private CourseDistributionListDAO courseDistributionListDAO;

	DistributionListServiceImpl() {

	}

	@Override
	public GenericIDGenDAO<DistributionList, Long> getBaseDAO() {
		return distributionListDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DistributionList> findByCriteria(DataListCriteria dataListCriteria) {
		return distributionListDAO.findByCriteria(dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllListByCourseId(Long courseId) {
		return distributionListDAO.findAllListByCourseId(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllTotalCount() {
		return distributionListDAO.findAllTotalCount();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getNextSequenceNo(Long distributionListId) {
		return distributionListDAO.getNextSequenceNo(distributionListId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String copy(Long distributionListId) {
		DistributionList distributionList = distributionListDAO.findById(distributionListId);
		DistributionList newDistributionList = DAOUtil.getCopyOfInstance(distributionList);
		// Clearing the id keeps the copy from carrying the source's key. The three child
		// collections are cleared so the new list starts without the source's course, student and
		// read links; those are rebuilt below as separate rows.
		newDistributionList.setId(null);
		newDistributionList.setCourseDistributionLists(null);
		newDistributionList.setStudentDistributionLists(null);
		newDistributionList.setCourseReadDistributions(null);
		// Custom field data is copied one element at a time into a fresh set, and each copy's
		// back-reference is moved to the new list. A source with no custom field set yields an
		// empty set rather than null.
		HashSet<DistributionCustomFieldData> distributionCustomFieldDatas = new HashSet<>();
		newDistributionList.setDistributionCustomFieldDatas(distributionCustomFieldDatas);
		if (distributionList.getDistributionCustomFieldDatas() != null) {
			for (DistributionCustomFieldData distributionCustomFieldData : distributionList
					.getDistributionCustomFieldDatas()) {
				DistributionCustomFieldData newDistributionCustomFieldData = DAOUtil
						.getCopyOfInstance(distributionCustomFieldData);
				newDistributionCustomFieldData.setDistributionList(newDistributionList);
				newDistributionList.getDistributionCustomFieldDatas().add(newDistributionCustomFieldData);
			}
		}
		// The parent is created before any child row because every child copied below references
		// newDistributionList.
		distributionListDAO.create(newDistributionList);

		// Children are fetched by the source id, not the new one, so each loop copies rows of the
		// original list. If a DAO returns null, that loop is simply skipped.
		List<CourseDistributionList> courseDistributionLists = courseDistributionListDAO
				.findAllCourseVariantsByDistributionId(distributionListId);
		if (courseDistributionLists != null) {
			for (CourseDistributionList courseDistributionList : courseDistributionLists) {
				CourseDistributionList newCourseDistributionList = DAOUtil
						.getCopyOfInstance(courseDistributionList);
				newCourseDistributionList.setId(null);
				newCourseDistributionList.setDistributionList(newDistributionList);
				courseDistributionListDAO.create(newCourseDistributionList);
			}
		}

		List<CourseReadDistribution> courseReadDistributions = courseReadDistributionDAO
				.findByDistributionListId(distributionListId);
		if (courseReadDistributions != null) {
			for (CourseReadDistribution courseReadDistribution : courseReadDistributions) {
				CourseReadDistribution newCourseReadDistribution = DAOUtil
						.getCopyOfInstance(courseReadDistribution);
				newCourseReadDistribution.setId(null);
				newCourseReadDistribution.setDistributionList(newDistributionList);
				courseReadDistributionDAO.create(newCourseReadDistribution);
			}
		}

		List<StudentDistributionList> studentDistributionLists = studentDistributionListDAO
				.findByCriteria(null, distributionListId);
		if (studentDistributionLists != null) {
			for (StudentDistributionList studentDistributionList : studentDistributionLists) {
				StudentDistributionList newStudentDistributionList = DAOUtil
						.getCopyOfInstance(studentDistributionList);
				newStudentDistributionList.setId(null);
				// Student entries keep their other copied fields but lose all delivery tracking.
				// The sequence, sender, dates, carrier, consignment and handover details and
				// remarks are cleared, both statuses restart at PENDING, and the return flag is
				// set to false, so the copied list looks unsent.
				newStudentDistributionList.setStudentDistributionListCustomFieldDatas(null);
				newStudentDistributionList.setSentSequence(null);
				newStudentDistributionList.setSendingStatus("PENDING");
				newStudentDistributionList.setRecivingStatus("PENDING");
				newStudentDistributionList.setSender(null);
				newStudentDistributionList.setSentDate(null);
				newStudentDistributionList.setServiceProvider(null);
				newStudentDistributionList.setConsignmentRef(null);
				newStudentDistributionList.setHandoverTo(null);
				newStudentDistributionList.setRemarks(null);
				newStudentDistributionList.setReceivedDate(null);
				newStudentDistributionList.setWhetherReturn(false);
				newStudentDistributionList.setReturnDate(null);
				newStudentDistributionList.setDistributionList(newDistributionList);
				studentDistributionListDAO.create(newStudentDistributionList);
			}
		}
		// The fixed string is returned only after every create above has finished; a failure
		// surfaces as an exception, not as a different return value.
		return "SUCCESS";
	}
}
