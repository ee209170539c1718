/*
 * Wraps the invigilator-allocation DAO in Spring transactions. It saves one allocation, lists
 * allocations by criteria, maps or unmaps invigilators to exam room allocations in bulk, and lists
 * candidate invigilators. The bulk path collects invigilator and room allocation ids from the
 * input and asks the DAO which room/invigilator pairs already exist. It then creates only the
 * mapped pairs that are missing and deletes only the unmapped pairs that are present. The
 * candidate listing gathers invigilators already allocated for a location, date and batch, and
 * passes their ids to the supervisor allocation DAO. It then fills each result's code from the
 * person's alternate email.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamRoomInvigilatorAllocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.SupervisorAllocationDAO;
import in.oblaro.academia.server.entity.ExamRoomAllocation;
import in.oblaro.academia.server.entity.ExamRoomInvigilatorAllocation;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamRoomInvigilatorAllocationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * {@link Service} for {@link ExamRoomInvigilatorAllocation}
 *
 */
@Service("examRoomInvigilatorAllocationService")
public class ExamRoomInvigilatorAllocationServiceImpl extends GenericServiceImpl<ExamRoomInvigilatorAllocation> implements ExamRoomInvigilatorAllocationService {

	/**
	 * Returned by getBaseDAO, and used by every method here to read and write allocation rows.
	 */
	@Autowired
	@Qualifier("examRoomInvigilatorAllocationDAO")
	private ExamRoomInvigilatorAllocationDAO examRoomInvigilatorAllocationDAO;

	@Autowired
	private SupervisorAllocationDAO supervisorAllocationDAO;

	@Autowired
	private PersonDAO personDAO;

	/**
	 * No-argument constructor; the DAOs reach the fields through field injection after
	 * construction.
	 */
	ExamRoomInvigilatorAllocationServiceImpl() {
	}

	@Override
	public GenericDAO<ExamRoomInvigilatorAllocation, Long> getBaseDAO() {
		return this.examRoomInvigilatorAllocationDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveInvigilatorAllocation(ExamRoomInvigilatorAllocation examRoomInvigilatorAllocation) {
		// A room allocation or invigilator left null on the argument is replaced by a new
		// empty instance before the row is created.
		if (examRoomInvigilatorAllocation.getExamRoomAllocation() == null) {
			ExamRoomAllocation examRoomAllocation = new ExamRoomAllocation();
			examRoomInvigilatorAllocation.setExamRoomAllocation(examRoomAllocation);
		}

		if (examRoomInvigilatorAllocation.getInvigilator() == null) {
			SupervisorAllocation invigilator = new SupervisorAllocation();
			examRoomInvigilatorAllocation.setInvigilator(invigilator);
		}

		// The id returned by the DAO's create becomes this method's result.
		return this.examRoomInvigilatorAllocationDAO.create(examRoomInvigilatorAllocation);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamRoomInvigilatorAllocation> findByCriteria(Long examRoomAllocationId, List<Long> examRoomAllocationIds, Long groupDateBatchCenterId, Long academyLocationId,
			DataListCriteria dataListCriteria, Date examScheduleDate, String examBatch) {
		// Straight pass-through to the DAO inside a read-only transaction; any null argument is
		// handed on unchanged.
		return this.examRoomInvigilatorAllocationDAO.findByCriteria(examRoomAllocationId, examRoomAllocationIds, groupDateBatchCenterId, academyLocationId, dataListCriteria,
				examScheduleDate, examBatch);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean mapUnMapInvigilator(List<ExamRoomInvigilatorAllocation> examRoomInvigilatorAllocations) {

		// These are parallel lists: index i of each holds the invigilator id and room allocation
		// id of the i-th input, and duplicates are kept.
		final List<Long> invigilators = new ArrayList<>();
		final List<Long> roomAllocationIds = new ArrayList<Long>();
		boolean isUpdated = false;

		for (ExamRoomInvigilatorAllocation examRoomInvigilatorAllocation : examRoomInvigilatorAllocations) {
			// Unlike saveInvigilatorAllocation, nothing fills in a null invigilator or room
			// allocation here, so each input must carry both or this line throws.
			invigilators.add(examRoomInvigilatorAllocation.getInvigilator().getId());
			roomAllocationIds.add(examRoomInvigilatorAllocation.getExamRoomAllocation().getId());
		}

		// The returned keys are matched against keys built below as roomAllocationId + "_" +
		// invigilatorId, so the DAO must produce that same format.
		Set<String> uniqueKeys = this.examRoomInvigilatorAllocationDAO.findAllExamRoomInvigilatorByExamRoom(invigilators, roomAllocationIds);

		List<ExamRoomInvigilatorAllocation> allocations = this.examRoomInvigilatorAllocationDAO.findAllExamRoomInvigilator(invigilators);

		final List<Long> invgIds = new ArrayList<>();
		for (ExamRoomInvigilatorAllocation examRoomInvigilatorAllocation : allocations) {
			invgIds.add(examRoomInvigilatorAllocation.getInvigilator().getId());
		}

		for (ExamRoomInvigilatorAllocation examRoomInvigilatorAllocation : examRoomInvigilatorAllocations) {
			// For example, room allocation 12 with invigilator 7 gives the key "12_7".
			String key = examRoomInvigilatorAllocation.getExamRoomAllocation().getId() + "_" + examRoomInvigilatorAllocation.getInvigilator().getId();

			// getIsMapped is unboxed, so a null flag throws. A mapped pair not yet stored is
			// created, and an unmapped pair already stored is deleted. Any other combination, such
			// as mapping an existing pair, is left untouched.
			if (examRoomInvigilatorAllocation.getIsMapped() && uniqueKeys.contains(key) == false) {
				// For Mapping,
				this.examRoomInvigilatorAllocationDAO.create(examRoomInvigilatorAllocation);
				isUpdated = true;
			} else if (examRoomInvigilatorAllocation.getIsMapped() == false && uniqueKeys.contains(key) == true) {
				// For UnMapping,
				this.examRoomInvigilatorAllocationDAO.delete(examRoomInvigilatorAllocation);
				isUpdated = true;
			}
		}

		// True when at least one create or delete ran, and false for an empty input or when
		// nothing changed.
		return isUpdated;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllInvigilatorListing(DataListCriteria dataListCriteria, Long examRoomAllocationId, Long groupDateBatchCenterId, Long academyLocationId, String name,
			Date examScheduleDate, String examBatch) {
		List<Long> supervisorMappedIds = new ArrayList<Long>();
		// Only the location, date and batch filter this lookup, so it gathers invigilators
		// allocated to any room at that location for that slot.
		List<ExamRoomInvigilatorAllocation> invigilatorAllocations = this.examRoomInvigilatorAllocationDAO.findByCriteria(null, null, null, academyLocationId, null,
				examScheduleDate, examBatch);
		for (ExamRoomInvigilatorAllocation examRoomInvigilatorAllocation : invigilatorAllocations) {
			supervisorMappedIds.add(examRoomInvigilatorAllocation.getInvigilator().getId());
		}
		// The ids already allocated go to the supervisor query together with the "INVIGILATOR"
		// role string and the caller's filters and paging criteria.
		List<NameValueModel> invigilatorList = this.supervisorAllocationDAO.findAllInvigilatorForExamRoomAllocation(groupDateBatchCenterId, "INVIGILATOR", name, supervisorMappedIds, academyLocationId,
				dataListCriteria);
		for (NameValueModel value : invigilatorList) {
			// Each row's second id is used as a user id to find a Person, and a row with no
			// matching person would throw on the next line.
			Person person = this.personDAO.findByUserId(value.getSecondId());
			value.setCode(person.getAlternateEmailId());
		}

		return invigilatorList;
	}

}
