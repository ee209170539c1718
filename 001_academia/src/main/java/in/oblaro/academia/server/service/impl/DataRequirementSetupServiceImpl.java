/*
 * Serves data-requirement setup records and builds candidate rows for configuration screens. The
 * lookups hand straight off to DataRequirementSetupDao inside read-only transactions. Each builder
 * method takes a full catalog (exam passed, competitive exams and identity types from DAOs,
 * relationships and related-person addresses from enums). It skips entries whose id or code is
 * already in the caller's list and wraps each remaining entry in a new WSDataRequirementSetup
 * linked to the given setup, module, job posting or form module. Sequence numbers start at the
 * size of the caller's list and rise by one for each added row, so new rows follow the ones
 * already configured.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSDataRequirementSetup;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DataRequirementSetupDao;
import in.oblaro.academia.server.dao.ExamPassedDAO;
import in.oblaro.academia.server.dao.ExaminationNameDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdentityTypeDAO;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.service.DataRequirementSetupService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dataRequirementSetupService")
public class DataRequirementSetupServiceImpl extends GenericServiceImpl<DataRequirementSetup>
		implements DataRequirementSetupService {

	@Autowired
	private DataRequirementSetupDao dataRequirementSetupDao;
	
	@Autowired
    @Qualifier("examPassedDAO")
	private ExamPassedDAO examPassedDAO;
	
	@Autowired
    @Qualifier("examinationNameDAO")
	private ExaminationNameDAO examinationNameDAO;
	
	@Autowired
    @Qualifier("identityTypeDAO")
	IdentityTypeDAO idTypeDAo;
		
	DataRequirementSetupServiceImpl() {

	}

	/**
	 * Supplies the DAO that GenericServiceImpl is given through this override.
	 */
	@Override
	public GenericDAO<DataRequirementSetup, Long> getBaseDAO() {
		return dataRequirementSetupDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DataRequirementSetup> findAllDataRequireBYSetupIdAndModuleId(Long setupId, Long moduleId,Long employeeJobPostingId,Long employeeJobFormModuleId) {		
		return dataRequirementSetupDao.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId,employeeJobPostingId,employeeJobFormModuleId);
	}

	/**
	 * examPassed holds the ids already configured and must not be null, since its size seeds the
	 * sequence. Example: with examPassed [3, 5] and catalog ids 1 to 5, rows are built for 1, 2
	 * and 4 with sequences 2, 3 and 4.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDataRequirementSetup> findAllExamPassed(Long setupId, Long moduleId,List<Long> examPassed,Long employeeJobPostingId,Long employeeJobFormModuleId) {
		List<ExamPassed> examPassedList= examPassedDAO.findAll();
		List<WSDataRequirementSetup> dataRequirememtList=new ArrayList<>();
		WSDataRequirementSetup wsDataRequirementSetup=null;
		Integer sequence = examPassed.size();
		for(ExamPassed element:examPassedList ) {
			if(!examPassed.contains(element.getId())) {
				 wsDataRequirementSetup=new WSDataRequirementSetup();
				 wsDataRequirementSetup.setDisplayName(element.getValue());
				 // Each link is attached only when its id is non-null. The setup/module pair and
				 // the job posting/form module pair are independent, so a row can carry both.
				 if(setupId != null) {
			         WSNameValue wsNameValue=new WSNameValue();
			         wsNameValue.setId(setupId);
			         wsDataRequirementSetup.setApplicantPortalSetup(wsNameValue);
				}
				 if(moduleId!=null) {
			         WSNameValue wsNameValue=new WSNameValue();
			         wsNameValue=new WSNameValue();
			         wsNameValue.setId(moduleId);
			         wsDataRequirementSetup.setApplicantPortalModules(wsNameValue);
				}
				 if(employeeJobPostingId != null) {
						WSNameValue wsNameValue=new WSNameValue();
				         wsNameValue.setId(employeeJobPostingId);
				         wsDataRequirementSetup.setEmployeeJobPosting(wsNameValue);
					}
					 if(employeeJobFormModuleId!=null) {
				         WSNameValue wsNameValue=new WSNameValue();
				         wsNameValue=new WSNameValue();
				         wsNameValue.setId(employeeJobFormModuleId);
				         wsDataRequirementSetup.setEmployeeJbFormModules(wsNameValue);
					}
				 // Converts the Integer counter to the Long the row expects, by way of its string
				 // form.
				 wsDataRequirementSetup.setSequence(Long.parseLong(sequence.toString()));
				 WSNameValue wsNameValue=new WSNameValue();
				 wsNameValue.setId(element.getId());
				 wsNameValue.setValue(element.getValue());
				 wsNameValue.setCode(element.getCode());
				 // The catalog entry's id, value and code travel in the examPassed field; the
				 // row's own displayName repeats the value.
				 wsDataRequirementSetup.setExamPassed(wsNameValue);
				 dataRequirememtList.add(wsDataRequirementSetup);
				 sequence++;
			}
		}
		return dataRequirememtList;
	}

	/**
	 * Uses the examination-name catalog and fills competitiveExam. Unlike findAllExamPassed, setup
	 * and module links are always attached, so a null setupId or moduleId yields a link object
	 * with a null id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDataRequirementSetup> findAllCompetitiveExam(Long setupId, Long moduleId, List<Long> examPassed) {
		List<ExaminationName> list= examinationNameDAO.findAll();
		List<WSDataRequirementSetup> dataRequirememtList=new ArrayList<>();
		WSDataRequirementSetup wsDataRequirementSetup=null;
		Integer sequence = examPassed.size();
		for(ExaminationName element:list ) {
			if(!examPassed.contains(element.getId())) {
				WSNameValue wsNameValue=new WSNameValue();
				wsDataRequirementSetup=new WSDataRequirementSetup();
				wsDataRequirementSetup.setDisplayName(element.getValue());
				wsNameValue.setId(setupId);
				wsDataRequirementSetup.setApplicantPortalSetup(wsNameValue);
				 wsNameValue=new WSNameValue();
				 wsNameValue.setId(moduleId);
				 wsDataRequirementSetup.setApplicantPortalModules(wsNameValue);
				 wsDataRequirementSetup.setSequence(Long.parseLong(sequence.toString()));
				 wsNameValue=new WSNameValue();
				 wsNameValue.setId(element.getId());
				 wsNameValue.setValue(element.getValue());
				 wsNameValue.setCode(element.getCode());
				 wsDataRequirementSetup.setCompetitiveExam(wsNameValue);
				 dataRequirememtList.add(wsDataRequirementSetup);
				 sequence++;
			}
		}
		return dataRequirememtList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDataRequirementSetup> findAllParentGuardian(Long setupId, Long moduleId, List<String> parentGuardianList) {
		// Output order follows the order of Relationship.getRelationships().
		List<Relationship> list= Relationship.getRelationships();
		List<WSDataRequirementSetup> dataRequirememtList=new ArrayList<>();
		WSDataRequirementSetup wsDataRequirementSetup=null;
		Integer sequence = parentGuardianList.size();
		
		for(Relationship element: list ) {
			if(!parentGuardianList.contains(element.getCodeName())) {
				 WSNameValue wsNameValue=new WSNameValue();
				 wsDataRequirementSetup=new WSDataRequirementSetup();
				 wsDataRequirementSetup.setDisplayName(element.getCodeValue());
				 wsDataRequirementSetup.setParentGuardianDisplay(element.getDisplayValue());
				 wsDataRequirementSetup.setParentGuardianCode(element.getCodeName());
				 wsDataRequirementSetup.setParentGuardianValue(element.getCodeValue());
				 wsNameValue.setId(setupId);
				 wsDataRequirementSetup.setApplicantPortalSetup(wsNameValue);
				 wsNameValue=new WSNameValue();
				 wsNameValue.setId(moduleId);
				 wsDataRequirementSetup.setApplicantPortalModules(wsNameValue);
				 wsDataRequirementSetup.setSequence(Long.parseLong(sequence.toString()));
				 dataRequirememtList.add(wsDataRequirementSetup);
				 sequence++;
			}
		}
		
		return dataRequirememtList;
	}

	/**
	 * Works like findAllParentGuardian over RelatedPersonAddressEnum, but each link pair is
	 * attached only when both ids of the pair are non-null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDataRequirementSetup> findRelatedPersonAddress(Long setupId, Long moduleId, List<String> relatedPersonList, Long employeeJobPostingId,
			Long employeeJobFormModuleId) {
		List<RelatedPersonAddressEnum> list= RelatedPersonAddressEnum.getRelatedPerson();
		List<WSDataRequirementSetup> dataRequirememtList=new ArrayList<>();
		WSDataRequirementSetup wsDataRequirementSetup=null;
		Integer sequence = relatedPersonList.size();
		
		for(RelatedPersonAddressEnum element: list ) {
			if(!relatedPersonList.contains(element.getCodeName())) {
				 wsDataRequirementSetup=new WSDataRequirementSetup();
				 wsDataRequirementSetup.setDisplayName(element.getCodeValue());
				 wsDataRequirementSetup.setRelatedPersonAddressDisplay(element.getDisplayValue());
				 wsDataRequirementSetup.setRelatedPersonAddressCode(element.getCodeName());
				 wsDataRequirementSetup.setRelatedPersonAddressValue(element.getCodeValue());
				 // Example: setupId 4 with a null moduleId attaches no applicant portal link at
				 // all.
				 if(setupId != null && moduleId != null) {
					 WSNameValue wsNameValue=new WSNameValue();
					 wsNameValue.setId(setupId);
					 wsDataRequirementSetup.setApplicantPortalSetup(wsNameValue);
					 wsNameValue=new WSNameValue();
					 wsNameValue.setId(moduleId);
					 wsDataRequirementSetup.setApplicantPortalModules(wsNameValue);
				 }
				 if(employeeJobPostingId != null && employeeJobFormModuleId != null) {
					 WSNameValue wsNameValue=new WSNameValue();
					 wsNameValue.setId(employeeJobPostingId);
					 wsDataRequirementSetup.setEmployeeJobPosting(wsNameValue);
					 WSNameValue wsNameValue1=new WSNameValue();
					 wsNameValue1.setId(employeeJobFormModuleId);
					 wsDataRequirementSetup.setEmployeeJbFormModules(wsNameValue1);
				 }
				 wsDataRequirementSetup.setSequence(Long.parseLong(sequence.toString()));
				 dataRequirememtList.add(wsDataRequirementSetup);
				 sequence++;
			}
		}
		
		return dataRequirememtList;
	}

	/**
	 * Returns the stored document path for the given requirement id, as the DAO supplies it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findDataRequirementDocument(Long dataRequirementId) {
		return dataRequirementSetupDao.findDataRequirementDocumentPath(dataRequirementId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DataRequirementSetup findHostelPersonalRequirementData(Long setupId,Long moduleId) {
		return dataRequirementSetupDao.findHostelPersonalRequirementData(setupId,moduleId);
	}

	/**
	 * Reads one catalog row per exam code and filters on code strings, not ids. The code becomes
	 * the displayName.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDataRequirementSetup> findAllExamPassedGroupByCode(Long setupId, Long moduleId, List<String> examPassed) {		
		List<ExamPassed> examPassedList= examPassedDAO.findAllExamPassedGroupByCode();
	    List<WSDataRequirementSetup> dataRequirememtList=new ArrayList<>();
		WSDataRequirementSetup wsDataRequirementSetup=null;
		Integer sequence = examPassed.size();
		for(ExamPassed element:examPassedList ) {
			if(!examPassed.contains(element.getCode())) {
				WSNameValue wsNameValue=new WSNameValue();
				wsDataRequirementSetup=new WSDataRequirementSetup();
				wsDataRequirementSetup.setDisplayName(element.getCode());
				// Issues one count query per row that survives the filter, storing how many
				// catalog items share that code.
				wsDataRequirementSetup.setExamPassValueMaxCount(examPassedDAO.getItemCountByCode(wsDataRequirementSetup.getDisplayName()));
				wsNameValue.setId(setupId);
				wsDataRequirementSetup.setApplicantPortalSetup(wsNameValue);
				 wsNameValue=new WSNameValue();
				 wsNameValue.setId(moduleId);
				 wsDataRequirementSetup.setApplicantPortalModules(wsNameValue);
				 wsDataRequirementSetup.setSequence(Long.parseLong(sequence.toString()));
				 wsNameValue=new WSNameValue();
				 // id and value come from whichever row the grouped query returned for this code.
				 wsNameValue.setId(element.getId());
				 wsNameValue.setValue(element.getValue());
				 wsNameValue.setCode(element.getCode());
				 wsDataRequirementSetup.setExamPassed(wsNameValue);
				 dataRequirememtList.add(wsDataRequirementSetup);
				 sequence++;
			}
		}
		return dataRequirememtList;
	}
	
	/**
	 * Filters the identity-type catalog by id. Only the job posting and form module links are
	 * attached, each when its id is non-null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDataRequirementSetup> findAllIdentityTypes(Long setupId, Long moduleId,List<Long> idTypeList,Long employeeJobPostingId,Long employeeJobFormModuleId) {
	  // idTypeList must not be null, since its size seeds the sequence and its contains check
	  // drives the filter.
	  List<IdentityType> idList=idTypeDAo.findAll();
		List<WSDataRequirementSetup> dataRequirememtList=new ArrayList<>();
		WSDataRequirementSetup wsDataRequirementSetup=null;
		Integer sequence = idTypeList.size();
		for(IdentityType element:idList) {
			if(!idTypeList.contains(element.getId())) {
				 wsDataRequirementSetup=new WSDataRequirementSetup();
				 wsDataRequirementSetup.setDisplayName(element.getValue());
				
				 if(employeeJobPostingId != null) {
						WSNameValue wsNameValue=new WSNameValue();
				         wsNameValue.setId(employeeJobPostingId);
				         wsDataRequirementSetup.setEmployeeJobPosting(wsNameValue);
					}
					 if(employeeJobFormModuleId!=null) {
				         WSNameValue wsNameValue=new WSNameValue();
				         wsNameValue=new WSNameValue();
				         wsNameValue.setId(employeeJobFormModuleId);
				         wsDataRequirementSetup.setEmployeeJbFormModules(wsNameValue);
					}
				 wsDataRequirementSetup.setSequence(Long.parseLong(sequence.toString()));
				 WSNameValue wsNameValue=new WSNameValue();
				 wsNameValue.setId(element.getId());
				 wsNameValue.setValue(element.getValue());
				 wsNameValue.setCode(element.getCode());
				 // The catalog entry goes into the identityType field; the sequence keeps counting
				 // from the size of idTypeList.
				 wsDataRequirementSetup.setIdentityType(wsNameValue);
				 dataRequirememtList.add(wsDataRequirementSetup);
				 sequence++;
			}
		}
		return dataRequirememtList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DataRequirementSetup findDefaultPersonalRequirementData(Long moduleId) {
		return dataRequirementSetupDao.findDefaultPersonalRequirementData(moduleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DataRequirementSetup findDataRequirementSetupByPBSId(Long programBatchSeatConfigId) {
		return dataRequirementSetupDao.findDataRequirementSetupByPBSId(programBatchSeatConfigId);
	}

	/**
	 * Passes the DAO's Boolean answer for the seat type straight through.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkIsOneTimeFeeApplicable(Long seatTypeId) {		
		return dataRequirementSetupDao.checkIsOneTimeFeeApplicable(seatTypeId);
	}

}
