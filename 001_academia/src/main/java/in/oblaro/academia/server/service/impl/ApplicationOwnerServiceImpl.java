/*
 * Spring service that records application owners against program batch seat configurations and
 * serves owner grids. createOwner asks programBatchSeatConfigurationDAO for every configuration
 * matching the incoming owner, then saves one ApplicationOwner per configuration, each mapped
 * afresh by Dozer from the same request object after its configuration is set. Grid rows come back
 * from the DAO with the print name prefixed by the owner code.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.ApplicationOwnerSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationOwner;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationOwnerDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.ApplicationOwner;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.service.ApplicationOwnerService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationOwnerService")
public class ApplicationOwnerServiceImpl extends GenericServiceImpl<ApplicationOwner> implements ApplicationOwnerService {

	@Autowired
	private DozerBeanMapper						mapper;

	@Autowired
	private ApplicationOwnerDAO					applicationOwnerDAO;

	@Autowired
	@Qualifier("programBatchSeatConfigurationDAO")
	private ProgramBatchSeatConfigurationDAO	programBatchSeatConfigurationDAO;

	@Override
	public GenericDAO<ApplicationOwner, Long> getBaseDAO() {
		return this.applicationOwnerDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createOwner(WSApplicationOwner owner) {
		// The empty list is replaced at once by the DAO result; when that result is empty nothing
		// is saved and the method still returns "success".
		List<WSNameValue> list = new ArrayList<WSNameValue>();
		list = this.programBatchSeatConfigurationDAO.getAllByALProgramBatch(owner);
		list.forEach(a -> {
			// The same request object is reused: each pass overwrites its configuration before
			// mapping, so every saved owner carries a different configuration.
			owner.setProgramBatchSeatConfiguration(a);
			saveOwnerDetails(owner);
		});
		return "success";
	}

	private void saveOwnerDetails(WSApplicationOwner owner) {
		ApplicationOwner applicationOwner = this.mapper.map(owner, ApplicationOwner.class);
		// A duplicate throws only when pbsIds is set; with pbsIds null it is skipped silently. The
		// exception is unchecked, so under Spring's default rule the transaction rolls back,
		// including owners created in earlier passes.
		if (checkDuplicateRecords(applicationOwner)) {
			if (owner.getPbsIds() != null)
				throw new AcademiaApplicationException("USER_ALREADY_EXIST_PBS", ErrorCodeEnum.MAPPING_EXCEPTION);
		} else {
			this.applicationOwnerDAO.create(applicationOwner);
		}
	}

	private boolean checkDuplicateRecords(ApplicationOwner applicationOwner) {
		return this.applicationOwnerDAO.checkDuplicateData(applicationOwner);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationOwner findById(Long id) {
		return this.applicationOwnerDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationOwnerModel> gridData(ApplicationOwnerSearchCriteria searchCriteria) {
		List<ApplicationOwnerModel> list = this.applicationOwnerDAO.gridData(searchCriteria);
		// Mutates the DAO's models in place: code "AO1" and print name "Main Hall" become
		// "AO1/Main Hall", and a null part prints as "null".
		list.forEach(a -> a.setPrintName(a.getCode() + "/" + a.getPrintName()));
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long gridDataCount(ApplicationOwnerSearchCriteria searchCriteria) {
		return this.applicationOwnerDAO.gridDataCount(searchCriteria);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationOwner findApplicationOwnerByPBSId(Long programBatchSeatTypeId){
		return applicationOwnerDAO.findApplicationOwnerByPBSId(programBatchSeatTypeId);
	}
}
