/*
 * Serves the education and exam history records of enquiries. Lookups go to the exam-details DAO
 * in read-only transactions. Deletion is soft: it flags the record and its subject marks as
 * deleted through update calls and removes no rows. validateExamPassed turns a DAO lookup into a
 * yes/no check, and findEducationDetailsByCriteria first works out whether the requested enquiry
 * type is the admission type, then queries.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.dao.ApplicantSubjectMarkInfoDAO;
import in.oblaro.academia.server.dao.EnquiryExamDetailsDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.model.EnquiryEducationDetailsUpdateModel;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.ValidationService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value="enquiryExamDetailsService")
public class EnquiryExamDetailsServiceImpl extends GenericServiceImpl<EnquiryExamsDetail>
		implements EnquiryExamDetailsService {
	
	@Autowired
	@Qualifier("enquiryExamDetailsDAO")
	private EnquiryExamDetailsDAO enquiryExamDetailsDAO;
	
	@Autowired
	private ApplicantSubjectMarkInfoDAO  applicantSubjectMarkInfoDAO;
	
	@Autowired
	protected ValidationService validationService;
	
	/**
	 * Used only to look up the enquiry type with code ADMISSION in findEducationDetailsByCriteria.
	 */
	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;	

	EnquiryExamDetailsServiceImpl() {
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryExamsDetail> findByEnqExamtId(Long id) {
		return this.enquiryExamDetailsDAO.findByEnqExamtId(id);
	}
	
	@Override
	public GenericDAO<EnquiryExamsDetail, Long> getBaseDAO() {
		return this.enquiryExamDetailsDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryExamsDetail findByExamDetailId(Long id) {
		// Plain primary-key lookup through the generic findById, unlike findByEnquiryExamDetailId,
		// which uses its own DAO query.
		return this.enquiryExamDetailsDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryExamsDetail checkDuplicate(Long enquiryId, Long programMasterId) {
		return this.enquiryExamDetailsDAO.checkDuplicate(enquiryId,programMasterId);
	}
	
	/**
	 * Returns true only when the DAO finds no record for this enquiry and exam-passed id, and
	 * false when one exists, so callers get true for a combination that is not yet stored.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean validateExamPassed(Long enquiryId,Long examPassedId) {
		EnquiryExamsDetail history = this.enquiryExamDetailsDAO.findByExamPassedId(enquiryId,examPassedId);
		if(history == null) {
			return true;
		}
		return false;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryExamsDetail> findByExamHistoryByEnquiryId(Long id,DataListCriteria dataListCriteria, Long examPassedId) {
		return this.enquiryExamDetailsDAO.findByExamHistoryByEnquiryId(id,dataListCriteria,examPassedId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryExamsDetail> findSubjectByEnqExamDetail(Long id) {
		return this.enquiryExamDetailsDAO.findSubjectByEnqExamDetail(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryExamsDetail findByEnquiryExamDetailId(Long id) {
		return this.enquiryExamDetailsDAO.findByEnquiryExamDetailId(id);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long deleteEnquiryExamDetail(EnquiryExamsDetail enquiryExamsDetail) {
		if (enquiryExamsDetail != null) {			
				Set<ApplicantSubjectMarkInfo> subjectmarkinfo = enquiryExamsDetail.getSubjectMarkInfo();				
			for (ApplicantSubjectMarkInfo appsubmark : subjectmarkinfo) {
				appsubmark.setIsDeleted(true);

				this.applicantSubjectMarkInfoDAO.update(appsubmark);
			}
			enquiryExamsDetail.setWhetherDeleted(true);
			this.enquiryExamDetailsDAO.update(enquiryExamsDetail);
			return enquiryExamsDetail.getId();
		}
		return null;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryEducationDetailsUpdateModel> findEducationDetailsByCriteria(WSEnquiryUpdateModel enquiryUpdateModel){
		// isAdmission stays true when no ADMISSION type is found or it has no id. It becomes false
		// only when that id differs from the model's enquiry type: with an ADMISSION id of 1, a
		// model type of 1 keeps true and a type of 2 gives false.
		Boolean isAdmission=Boolean.TRUE;
		EnquiryType enquirytype = enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
		if(enquirytype!=null && enquirytype.getId()!=null && !enquirytype.getId().equals(enquiryUpdateModel.getEnquiryType())){
			isAdmission=Boolean.FALSE;
		}
		return this.enquiryExamDetailsDAO.findEducationDetailsByCriteria(enquiryUpdateModel,isAdmission);
	}

	/**
	 * Takes the same arguments as findByExamHistoryByEnquiryId but returns ids, and
	 * findByEducationHistoryIds accepts such a list to load the records.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findEducationHistoryIdsByEnquiryId(Long id, DataListCriteria dataListCriteria,
			Long examPassedId) {
		return  this.enquiryExamDetailsDAO.findEducationHistoryIdsByEnquiryId(id, dataListCriteria, examPassedId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryExamsDetail> findByEducationHistoryIds(List<Long> ids) {
		return this.enquiryExamDetailsDAO.findByEducationHistoryIds(ids);
	}
}
