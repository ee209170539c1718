/*
 * Reads, saves and deletes the activity date details of program batch periods, handing each
 * operation to its DAO inside a Spring transaction. The same DAO is also given to the generic
 * ID-generating base service, so the inherited operations work on the same store.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodActivityDateDetailsDao;
import in.oblaro.academia.server.entity.ProgramBatchPeriodActivityDateDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramBatchPeriodActivityDateDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value="programBatchPeriodActivityDateDetailsService")
public class ProgramBatchPeriodActivityDateDetailsServiceImpl extends GenericIDGenServiceImpl<ProgramBatchPeriodActivityDateDetails> implements ProgramBatchPeriodActivityDateDetailsService{
	
	/**
	 * Injected by bean name, so this exact DAO bean is used.
	 */
	@Autowired
	@Qualifier(value="programBatchPeriodActivityDateDetailsDao")
	private ProgramBatchPeriodActivityDateDetailsDao programBatchPeriodActivityDateDetailsDao;
	
	ProgramBatchPeriodActivityDateDetailsServiceImpl() {
		super();
	}

	/**
	 * The base class reaches the store only through this accessor, so it must return the injected
	 * DAO.
	 */
	@Override
	public GenericIDGenDAO<ProgramBatchPeriodActivityDateDetails, Long> getBaseDAO() {
		return this.programBatchPeriodActivityDateDetailsDao;
	}


	/**
	 * Returns the detail rows of one period as the DAO finds them.
	 */
	@Override
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public List<ProgramBatchPeriodActivityDateDetails> findProgBatchPeriodActivityDatesByPeriodId(Long periodId) {		
		return programBatchPeriodActivityDateDetailsDao.findProgBatchPeriodActivityDatesByPeriodId(periodId);
	}

	@Override
	public List<ProgramBatchPeriodActivityDateDetails> findAllGridData(DataListCriteria dataListCriteria, List<String> columnsInOrderToSort,
			String schholName) throws AcademiaApplicationException {
		return null;
	}

	/**
	 * Whether the row is inserted or updated is left to the DAO.
	 */
	@Override
	@Transactional(readOnly=false,propagation = Propagation.REQUIRED)
	public void saveOrUpdateEntity(ProgramBatchPeriodActivityDateDetails programBatchPeriodActivityDateDetails) {
		programBatchPeriodActivityDateDetailsDao.saveOrUpdateEntity(programBatchPeriodActivityDateDetails);
	}

	/**
	 * Removes every given instance through the DAO within a single transaction.
	 */
	@Override
	@Transactional(readOnly=false,propagation = Propagation.REQUIRED)
	public void deleteAll(List<ProgramBatchPeriodActivityDateDetails> programBatchPeriodActivityDateDetailsList) {
		programBatchPeriodActivityDateDetailsDao.deleteAllInstance(programBatchPeriodActivityDateDetailsList);
	}

	/**
	 * Reports whether the DAO already holds a record for this period and event pair.
	 */
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public Boolean isDuplicateRecordForLoader(Long periodId, Long eventId) {
		return programBatchPeriodActivityDateDetailsDao.isDuplicateRecordForLoader(periodId, eventId);
	}

}
