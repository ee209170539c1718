/*
 * Keeps a sanctioning setting and its set of linked leave types in sync inside one write
 * transaction. updateSanctionType first saves the setting, then compares the stored links with the
 * requested leave type ids. It deletes links that are no longer requested and creates links for
 * ids not yet linked. Read operations hand grid and code-uniqueness queries to the setting DAO.
 * Generic CRUD comes from the base class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrLeaveTypeDAO;
import in.oblaro.academia.server.dao.HrSanctioningCombineLeaveTypeDAO;
import in.oblaro.academia.server.dao.HrSanctioningSettingDAO;
import in.oblaro.academia.server.entity.HrSanctioningCombineLeaveType;
import in.oblaro.academia.server.entity.HrSanctioningSetting;
import in.oblaro.academia.server.service.HrSanctioningSettingService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under this bean name; getBaseDAO hands the setting DAO to the inherited generic
 * operations.
 */
@Service("HrSanctioningSettingService")
public class HrSanctioningSettingServiceImpl extends GenericServiceImpl<HrSanctioningSetting>
		implements HrSanctioningSettingService {

	@Autowired
	@Qualifier("HrSanctioningSettingDAO")
	private HrSanctioningSettingDAO hrSanctioningSettingDAO;

	@Autowired
	private HrLeaveTypeDAO hrLeaveTypeDAO;

	@Autowired
	private HrSanctioningCombineLeaveTypeDAO hrSanctioningCombineLeaveTypeDAO;

	HrSanctioningSettingServiceImpl() {
		// Do nothing ...
	}

	@Override
	public GenericDAO<HrSanctioningSetting, Long> getBaseDAO() {
		return hrSanctioningSettingDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrSanctioningSetting> gridData(DataListCriteria dataListCriteria, Long id) {

		return hrSanctioningSettingDAO.gridData(dataListCriteria, id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateSanctionType(HrSanctioningSetting hrSanctioningSetting, List<Long> leaveTypeIds) {
		// The setting row is saved before the links are touched, so new links created below point
		// at its current state.
		hrSanctioningSettingDAO.update(hrSanctioningSetting);

		// Only links that belong to this setting are loaded, so every deletion below is confined
		// to them.
		List<HrSanctioningCombineLeaveType> combineLeaveTypes = hrSanctioningCombineLeaveTypeDAO
				.findAllByHrSanctioningSattingId(hrSanctioningSetting.getId());

		List<Long> deleteList = new ArrayList<>();

		// A null id list marks every existing link for deletion. Otherwise a link is deleted when
		// its leave type is absent from the list. Each id already linked is removed from the
		// caller's list, which is modified in place. For stored {1,2} and requested [2,3], link 1
		// is deleted and the list shrinks to [3].
		for (HrSanctioningCombineLeaveType hrSanctioningCombineLeaveType : combineLeaveTypes) {
			if (leaveTypeIds == null) {
				deleteList.add(hrSanctioningCombineLeaveType.getHrLeaveType().getId());
			} else if (!leaveTypeIds.contains(hrSanctioningCombineLeaveType.getHrLeaveType().getId())) {
				deleteList.add(hrSanctioningCombineLeaveType.getHrLeaveType().getId());
			}
			if (leaveTypeIds != null) {
				leaveTypeIds.remove(hrSanctioningCombineLeaveType.getHrLeaveType().getId());
			}
		}

		if (!deleteList.isEmpty()) {
			for (Long ids : deleteList) {
				// Deletion is limited to this setting's own links for the leave type id.
				List<HrSanctioningCombineLeaveType> ownLinks = new ArrayList<>();
				// Matches by leave type id against the links loaded above, so links of other
				// settings with the same leave type are never passed to the delete.
				for (HrSanctioningCombineLeaveType link : combineLeaveTypes) {
					if (ids.equals(link.getHrLeaveType().getId())) {
						ownLinks.add(link);
					}
				}
				hrSanctioningCombineLeaveTypeDAO.deleteAllInstance(ownLinks);
			}
		}

		// Whatever ids survive the loop have no link yet; each gets a new one, with its leave type
		// fetched by id.
		if (leaveTypeIds != null && !leaveTypeIds.isEmpty()) {
			for (Long typeId : leaveTypeIds) {
				HrSanctioningCombineLeaveType sanctioningCombineLeaveType = new HrSanctioningCombineLeaveType();
				sanctioningCombineLeaveType.setHrLeaveType(hrLeaveTypeDAO.findById(typeId));
				sanctioningCombineLeaveType.setHrSanctioningSetting(hrSanctioningSetting);
				hrSanctioningCombineLeaveTypeDAO.create(sanctioningCombineLeaveType);
			}

		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isCodeExists(String code, Long id) {
		List<HrSanctioningSetting> resultList = hrSanctioningSettingDAO.findByCode(code, id);
		// A null or empty result means the code is free; the id is passed through to the DAO query
		// unchanged.
		return resultList != null && resultList.size() > 0;
	}

}
