/*
 * Manages exam concession definitions and the dependent fields attached to them. saveOrUpdate
 * first rejects a concession whose code or name is already used, then creates or updates the
 * concession and writes its dependent fields in one updateAll call, each pointing at the
 * concession's id. Outcomes come back as status strings, with the transaction marked rollback-only
 * on an exception or a duplicate field name. The read methods pass through to the two DAOs;
 * editExamConcession combines the concession with its fields, and findAllExamConcession rewrites
 * each value as code / name.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.common.wsentity.WSExamConcessionDependentField;
import in.oblaro.academia.server.dao.ExamConcessionDAO;
import in.oblaro.academia.server.dao.ExamConcessionDependentFieldDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamConcession;
import in.oblaro.academia.server.entity.ExamConcessionDependentField;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamConcessionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.StringUtils;

@Service("examConcessionService")
public class ExamConcessionServiceImpl extends GenericServiceImpl<ExamConcession> implements ExamConcessionService {

	@Autowired
	private ExamConcessionDAO examConcessionDAO;
	
	@Autowired
	private ExamConcessionDependentFieldDAO examConcessionDependentFieldDAO;

	@Override
	public GenericDAO<ExamConcession, Long> getBaseDAO() {
		return this.examConcessionDAO;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveOrUpdate(WSExamConcession wsExamConcession) {
		String msg = "SUCCESS";

		try {
			// Code and name are checked in separate calls, each with the other argument null, so
			// the caller can tell which one clashed; the record's own id goes to the DAO with both
			// checks.
			Boolean isDuplicateCode = this.examConcessionDAO.findByExamCancellationName(wsExamConcession.getExamConcessionCode(), null,
					wsExamConcession.getId());
			Boolean isDuplicateName = this.examConcessionDAO.findByExamCancellationName(null, wsExamConcession.getExamConcessionName(),
					wsExamConcession.getId());
			// When both clash the code message wins, and these returns come before anything is
			// written, so no rollback flag is set for them.
			if (isDuplicateCode) {
				return "NOT_UNIQUE_EXAMCONCESSION_CODE";
			}
			if (isDuplicateName) {
				return "NOT_UNIQUE_EXAMCONCESSION_NAME";
			}
			Long id = null;
			ExamConcession examConcession = new ExamConcession();
			examConcession.setExamConcessionCode(wsExamConcession.getExamConcessionCode());
			examConcession.setExamConcessionName(wsExamConcession.getExamConcessionName());
			examConcession.setDependentFieldRequired(wsExamConcession.getDependentFieldRequired());
			// Status is set only when given; the enum is looked up from its string form, otherwise
			// the entity's status is left unset.
			if (!StringUtils.isEmpty(wsExamConcession.getStatus())) {
				examConcession.setStatus(ExamCancellationStatusEnum.fromCodeName(wsExamConcession.getStatus().toString()));
			}
			// A present id means an update of that record; otherwise create returns the new id.
			// Either way id is what the dependent fields below point at.
			if (wsExamConcession.getId() != null) {
				id = wsExamConcession.getId();
				examConcession.setId(id);
				this.examConcessionDAO.update(examConcession);
			} else {
				id = this.examConcessionDAO.create(examConcession);
			}
			if (wsExamConcession.getWsExamConcessionDependentField() != null && !wsExamConcession.getWsExamConcessionDependentField().isEmpty()) {
				List<WSExamConcessionDependentField> wsExamConcessionDependentFieldList = wsExamConcession.getWsExamConcessionDependentField();
				List<ExamConcessionDependentField> examConcessionDependentFieldList = new ArrayList<ExamConcessionDependentField>();
				for (WSExamConcessionDependentField wsExamConcessionDependentField : wsExamConcessionDependentFieldList) {
					ExamConcessionDependentField examConcessionDependentField = new ExamConcessionDependentField();
					ExamConcession examConcessionn = new ExamConcession();
					// The duplicate check runs only for non-empty names. A duplicate returns
					// before updateAll, so no field in the list is written, and the
					// concession save above is rolled back.
					if (wsExamConcessionDependentField.getDependentFieldName() != null && !wsExamConcessionDependentField.getDependentFieldName().isEmpty()) {
						Boolean isDuplicateDependentField = this.examConcessionDependentFieldDAO.findByExamCancellationDependentField(wsExamConcessionDependentField.getDependentFieldName(), wsExamConcessionDependentField.getId());
						if (isDuplicateDependentField) {
							TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
							return "DUPLICATE_FIELD_NAME";
						}
					}
					// Each field gets its own id-only concession object carrying the saved id,
					// which ties it to the concession just written.
					examConcessionn.setId(id);

					examConcessionDependentField.setExamConcession(examConcessionn);
					examConcessionDependentField.setDependentFieldName(wsExamConcessionDependentField.getDependentFieldName());
					examConcessionDependentField.setDependentFieldType(wsExamConcessionDependentField.getDependentFieldType());
					// Fields that arrive with an id keep it, while new fields are passed to
					// updateAll with no id set.
					if (wsExamConcessionDependentField.getId() != null) {
						examConcessionDependentField.setId(wsExamConcessionDependentField.getId());
					}
					examConcessionDependentFieldList.add(examConcessionDependentField);
				}
				this.examConcessionDependentFieldDAO.updateAll(examConcessionDependentFieldList);
			} else {
				if (wsExamConcession.getId() != null) {
					id = wsExamConcession.getId();
					examConcession.setId(id);
					this.examConcessionDAO.update(examConcession);
				} else {
					id = this.examConcessionDAO.create(examConcession);
				}
			}
		} catch (Exception e) {
			// Any exception, including one from the DAO calls, marks the transaction
			// rollback-only, so nothing saved above is committed, and the caller gets FAILURE.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			msg = "FAILURE";
		}
		return msg;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSExamConcession> gridData(DataListCriteria dataListCriteria, Long examConcessionId, ExamCancellationStatusEnum status, Long programId, Long batchId, Long facultyId, Long academyLocationId) {
		return this.examConcessionDAO.gridData(dataListCriteria, examConcessionId, status, programId, batchId, facultyId, academyLocationId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSExamConcession editExamConcession(Long examConcessionId, Long facultyId, Long academyLocationId) {
		// The DAO builds the web object for the concession; its dependent fields are then loaded
		// with a null level flag and attached to it.
		WSExamConcession examConcession = examConcessionDAO.editExamConcession(examConcessionId, facultyId, academyLocationId);
		List<WSExamConcessionDependentField> examConcessionDependentFieldList = examConcessionDependentFieldDAO.findAllDepnedentFieldByConcessionId(examConcessionId, null);
		examConcession.setWsExamConcessionDependentField(examConcessionDependentFieldList);
		return examConcession;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteDepndentField(Long id) {
		try {
			// A null id returns false without touching the DAO. Any exception while finding or
			// deleting is printed and also reported as false, so false alone doesn't tell these
			// cases apart.
			if (id == null)
				return false;
			ExamConcessionDependentField examConcessionDependentField = examConcessionDependentFieldDAO.findById(id);
			examConcessionDependentFieldDAO.delete(examConcessionDependentField);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllExamConcession(String name, Long id) {
		List<NameValueModel> list = examConcessionDAO.findAllExamConcession(name, id);
		// Values are changed in place on the DAO's list, e.g. code EC1 with value Late Fee becomes
		// EC1 / Late Fee.
		list.stream().forEach(model -> model.setValue(model.getCode() + " / " + model.getValue()));
		return list;		
	}

	@Override 
	public String checkDeleteReference(Long id) { 
		ExamConcession examConcession = examConcessionDAO.findExamConcessionById(id);
		// touches the batch mapping collection; the result is unused
		 examConcession.getExamConcessionBatchMapping().size() ;
		  return null; 
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllConcessionTypeByCategory(String category) {
		return examConcessionDAO.findAllConcessionTypeByCategory(category);
	}
	
}
