/*
 * Looks up seat types, mainly by program batch, and shapes the results for callers. Callers pass
 * batch ids as one comma-separated string, which is turned into a list of numbers before the
 * query. For a single batch, one lookup drops seat types whose configured seat capacity is already
 * filled by admitted students. This combines the seat type DAO, the batch seat configuration DAO
 * and the batch student DAO in one read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SeatTypeDAO;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.ValidationService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("seatTypeService")
public class SeatTypeServiceImpl extends GenericServiceImpl<SeatType> implements SeatTypeService {

	@Autowired
	@Qualifier("seatTypeDAO")
	private SeatTypeDAO seatTypeDAO;
	@Autowired
	protected ValidationService validationService;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	SeatTypeServiceImpl() {
	}

	@Override
	public GenericDAO<SeatType, Long> getBaseDAO() {
		return seatTypeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SeatType> findSeatTypes(String batchIds, Boolean whetherEnableEnquiry) {
		List<Long> batchListId = new ArrayList<>();
		// A null or blank string leaves the list empty, and the empty list is still passed to the
		// DAO.
		if (StringUtils.isNotBlank(batchIds)) {
			for (String str : batchIds.split(",")) {
				batchListId.add(new Long(str));
			}
		}
		return seatTypeDAO.findSeatTypes(batchListId, whetherEnableEnquiry);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public SeatType findSeatTypeByName(String seatName) {
		return seatTypeDAO.findSeatTypeByName(seatName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findSeatTypesAsNameValueModelList(String batchIds, Boolean whetherEnableEnquiry) {
		List<Long> batchIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(batchIds)) {
			for (String str : batchIds.split(",")) {
				batchIdList.add(new Long(str));
			}
		}
		return seatTypeDAO.findSeatTypesAsNameValueModelList(batchIdList, whetherEnableEnquiry);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public SeatType findSeatTypeByCode(String seatCode) {
		return seatTypeDAO.findSeatTypeByCode(seatCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findSeatTypesListForLoader(Long batchId, Boolean whetherEnableEnquiry) {
		return seatTypeDAO.findSeatTypesListForLoader(batchId, whetherEnableEnquiry);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SeatType> findAllSeatTypeByBatchId(Long batchId) {
		// Starts from every seat type of the batch and removes the full ones, based on that
		// batch's seat configurations.
		List<SeatType> seatTypes = new ArrayList<>();
		seatTypes = seatTypeDAO.findAllSeatTypeByBatchId(batchId);
		List<ProgramBatchSeatConfiguration> seatConfigRecords = programBatchSeatConfigurationDAO.findByCriteria(batchId, null);
		// With no configuration records, every seat type of the batch is returned unchanged.
		if(seatConfigRecords != null) {
			for(ProgramBatchSeatConfiguration seatConfiguration :  seatConfigRecords) {
				// Counts the students admitted under this one seat configuration.
				Long filledSeat = programBatchStudentDAO.findTotalAdmissionBySeatConfigId(seatConfiguration.getId());
				// A seat type is dropped once admissions reach its capacity. For example, capacity
				// 30 with 30 admitted removes it, while 29 admitted keeps it. remove matches by
				// equals and takes out only the first matching entry.
				if(seatConfiguration.getSeatCapacity() <= filledSeat) seatTypes.remove(seatConfiguration.getSeatType());
				
			}
		}
		
		return seatTypes;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllSeatTypes() {
		return seatTypeDAO.findAllSeatTypes();
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllSeatTypesByValue(String qry) {
		return seatTypeDAO.findAllSeatTypesByValue(qry);
	}
}
