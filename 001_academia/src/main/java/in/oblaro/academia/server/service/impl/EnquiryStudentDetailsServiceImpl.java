/*
 * Serves queries and deletions for enquiry student details, mostly by passing arguments straight
 * to EnquiryStudentDetailsDAO or EnquiryStudentSchoolSubjectDAO. Each call runs in a transaction
 * that joins the caller's or opens a new one, read-only for lookups and writable for deletes. A
 * few methods add logic on top. Two criteria searches first look up the ADMISSION enquiry type
 * through EnquiryTypeDAO to set an admission flag. One lookup maps its entity to a web-service tab
 * with the Dozer mapper. The optimized search fills in its response with the shared date formatter
 * and a second DAO call for enquiry mode ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.SearchEnquiryDetailRequest;
import in.oblaro.academia.common.wsentity.AcademiaApplicationEnquiryResponse;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsTab;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryStudentDetailsDAO;
import in.oblaro.academia.server.dao.EnquiryStudentSchoolSubjectDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.model.EnquiryAdmissionDetailsUpdateModel;
import in.oblaro.academia.server.model.EnquiryStudentDetailsUpdateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryStudentDetailsService")
public class EnquiryStudentDetailsServiceImpl extends GenericServiceImpl<EnquiryStudentDetail> implements EnquiryStudentDetailsService {

	@Autowired
	private EnquiryStudentDetailsDAO enquiryStudentDetailsDAO;
	@Autowired
	private EnquiryStudentSchoolSubjectDAO  enquiryStudentSchoolSubjectDAO;
	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;
	/**
	 * Passed to MappingUtil when an entity is converted to WSEnquiryStudentDetailsTab.
	 */
	@Autowired
    DozerBeanMapper mapper;

	EnquiryStudentDetailsServiceImpl(){}

	/**
	 * Formats dates as a four-digit year, two-digit month and two-digit day joined by hyphens.
	 * SimpleDateFormat keeps mutable state, so its use in this class is wrapped in a synchronized
	 * block on this instance.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public EnquiryStudentDetail findEnqStudentDetailsByEnqId(Long enquiryId, boolean needToAddJoins) {
		return enquiryStudentDetailsDAO.findEnqStudentDetailsByEnqId(enquiryId, needToAddJoins);
	}

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public WSEnquiryStudentDetailsTab findEnqStudentDetailsByEnqIds(Long enquiryId, boolean needToAddJoins) {
		EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsDAO.findEnqStudentDetailsByEnqId(enquiryId, needToAddJoins);
		return MappingUtil.includeCustomData(mapper , enquiryStudentDetail , WSEnquiryStudentDetailsTab.class);
	}
	
	@Override
	public GenericDAO<EnquiryStudentDetail,Long> getBaseDAO() {
		return enquiryStudentDetailsDAO;
	}

    @Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public List<EnquiryStudentDetail> findEnquniryStudentDetailsByEnqId(Long enqID) {
        return enquiryStudentDetailsDAO.findEnquniryStudentDetailsByEnqId(enqID);
    }

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public List<EnquiryStudentDetail> findEnquiryStudentDetailsByEnqId(Long id) {
		return enquiryStudentDetailsDAO.findEnquiryStudentDetailsByEnqId(id);
	}

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public List<EnquiryStudentDetail> findEnquiryStudentDetails(Long al , SearchEnquiryDetailRequest searchEnquiryDetailRequest){
		return enquiryStudentDetailsDAO.findEnquiryStudentDetails(al, searchEnquiryDetailRequest);
	}

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public EnquiryStudentDetail findEnqStudentDetailsByStudentDtlId(Long studentDetailId) {
		return enquiryStudentDetailsDAO.findEnqStudentDetailsByStudentDtlId(studentDetailId);	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findStudentSmartSearch(String searchString, Long al , Long searchType) {
		return enquiryStudentDetailsDAO.findStudentSmartSearch(searchString,al,searchType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findStudentSmartSearchAccessibleAl(String searchString, List<Long> al, Long searchType, Boolean onlyOpenEnquiry) {
		return enquiryStudentDetailsDAO.findStudentSmartSearchAccessibleAl(searchString,al,searchType, onlyOpenEnquiry);
	}

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public List<EnquiryStudentDetail> findEnquiryStudentDetailsAccessibleAl(List<Long> al, SearchEnquiryDetailRequest searchEnquiryDetailRequest,List<Long> academyLocationIdsForAdmissionDetailList) {
		return enquiryStudentDetailsDAO.findEnquiryStudentDetailsAccessibleAl(al, searchEnquiryDetailRequest,academyLocationIdsForAdmissionDetailList);
	}
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public List<EnquiryStudentDetail> getEnquiryOnlineEnquiredEarlierDetailSU(SearchEnquiryDetailRequest enquiryRequest) {
		return enquiryStudentDetailsDAO.getEnquiryOnlineEnquiredEarlierDetailSU(enquiryRequest);
	}
	
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public EnquiryStudentDetail findEnquiryStudentDetailExtraDetails(Long enquiryStudentDetailId) {
	    return enquiryStudentDetailsDAO.findEnquiryStudentDetailExtraDetails(enquiryStudentDetailId); 	  
	}		
	
			
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public List<EnquiryStudentDetail> findEnquirerDetails(String enquirerCode,String emailID) {
		return enquiryStudentDetailsDAO.findEnquirerDetails(enquirerCode,emailID);
	}

	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public List<WSNameValue> findMultipleEnquiryModeByEnquiryId(Long enquiryId) {
		return enquiryStudentDetailsDAO.findMultipleEnquiryModeByEnquiryId(enquiryId);
	}
	
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public ModeOfDelivery findModeOfDeliveryByBatchId(Long batchId) {
		return enquiryStudentDetailsDAO.findModeOfDeliveryByBatchId(batchId);
	}
	
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public SingUpEnquiryStudeDetailsModel findEnquiryStudetnDetails(String enquirerCode,
			String emailID,Long academyLocationId) {
		return enquiryStudentDetailsDAO.findEnquiryStudetnDetails(enquirerCode,emailID,academyLocationId);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteEnquiryStudentSchoolSubject(Long enquiryStudentDetailId) {
		enquiryStudentSchoolSubjectDAO.deleteEnquiryStudentSchoolSubject(enquiryStudentDetailId);
		
	}
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public List<EnquiryStudentDetail> getEnquiryOnlineEnquiredEarlierDetailAUN(SearchEnquiryDetailRequest searchEnquiryDetailRequest) {
		return enquiryStudentDetailsDAO.findEnquiryStudentDetailsForAUN(searchEnquiryDetailRequest);
		
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteEnquiryStudentExamBoardSubject(Long enquiryStudentDetailId) {
		enquiryStudentDetailsDAO.deleteEnquiryStudentExamBoardSubject(enquiryStudentDetailId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquiryStudentDetailsUpdateModel> findOpenStudentDetailsByCriteria(WSEnquiryUpdateModel wsEnquiryUpdateModel,Boolean addressRequired) {
		// Starts as true, so an admission search is assumed when the request has no enquiry type,
		// when no ADMISSION type is found, or when that type has a null id.
		Boolean isAdmission=Boolean.TRUE;
		if(wsEnquiryUpdateModel.getEnquiryType()!=null) {
		  EnquiryType enquirytype=enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
		  // The flag turns false only when the ADMISSION type's id differs from the requested
		  // type. With ADMISSION id 3, a request for type 5 gives false and a request for type 3
		  // stays true.
		  if(enquirytype!=null && enquirytype.getId()!=null && !enquirytype.getId().equals(wsEnquiryUpdateModel.getEnquiryType())) {
			  isAdmission=Boolean.FALSE;
		  }
		}
		return enquiryStudentDetailsDAO.findOpenStudentDetailsByCriteria(wsEnquiryUpdateModel,isAdmission,addressRequired);
   }
	
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED)
	public Map<Long, EnquiryStudentDetail> findEnqStudentDetailsById(List<Long> enquiryStudentDetailIds) {
		if(CollectionUtils.isNotEmpty(enquiryStudentDetailIds)){
		return enquiryStudentDetailsDAO.findEnqStudentDetailsById(enquiryStudentDetailIds);
		}else{
			return null;
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteBulkEnquiryStudentSchoolSubject(List<Long> enquiryStudentDetailIds) {
		enquiryStudentSchoolSubjectDAO.deleteBulkEnquiryStudentSchoolSubject(enquiryStudentDetailIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteBulkEnquiryStudentExamBoardSubject(List<Long> enquiryStudentDetailIds) {
		enquiryStudentDetailsDAO.deleteBulkEnquiryStudentExamBoardSubject(enquiryStudentDetailIds);
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> getExistsExamBoardSubjects(Long enquiryId) {
		return enquiryStudentDetailsDAO.getExistsExamBoardSubjects(enquiryId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquiryAdmissionDetailsUpdateModel> findAdmissionDetailsByCriteria(WSEnquiryUpdateModel wsEnquiryUpdateModel) {
		// Uses the same admission flag rule as findOpenStudentDetailsByCriteria; keep a change to
		// one in step with the other.
		Boolean isAdmission=Boolean.TRUE;
		if(wsEnquiryUpdateModel.getEnquiryType()!=null) {
		  EnquiryType enquirytype=enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
		  if(enquirytype!=null && enquirytype.getId()!=null && !enquirytype.getId().equals(wsEnquiryUpdateModel.getEnquiryType())) {
			  isAdmission=Boolean.FALSE;
		  }
		}
		return enquiryStudentDetailsDAO.findAdmissionDetailsByCriteria(wsEnquiryUpdateModel,isAdmission);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findEnquiryByEnquiryStudentDetail(Long enquiryStudentDetailId) {
		return  enquiryStudentDetailsDAO.findEnquiryByEnquiryStudentDetail(enquiryStudentDetailId);

	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public AcademiaApplicationEnquiryResponse findEnquiryStudentDetailsAccessibleAlOptimize(SearchEnquiryDetailRequest searchEnquiryDetailRequest,
			List<Long> academyLocationIdsForAdmissionDetailList) {
		AcademiaApplicationEnquiryResponse academiaApplicationEnquiryResponse=enquiryStudentDetailsDAO.findEnquiryStudentDetailsAccessibleAlOptimize(searchEnquiryDetailRequest,academyLocationIdsForAdmissionDetailList);
		
		if(academiaApplicationEnquiryResponse!=null) {
			// The shared formatter is not thread-safe and this singleton service can be called
			// concurrently, so formatting is serialized on the formatter. A null birth date
			// becomes an empty string rather than null.
			synchronized (dateFormat) {
				academiaApplicationEnquiryResponse.setBirthDate(academiaApplicationEnquiryResponse.getDob()!=null?dateFormat.format(academiaApplicationEnquiryResponse.getDob()):"");
			}
			// Mode ids are fetched only for a positive enquiry id. A null or empty id list leaves
			// enquiryModeIds untouched; otherwise ids 4 and 7 become "4,7".
			if(academiaApplicationEnquiryResponse.getEnquiryId()!=null && academiaApplicationEnquiryResponse.getEnquiryId()>0) {
				List<Long> ids=enquiryStudentDetailsDAO.getEnquiryModeIds(academiaApplicationEnquiryResponse.getEnquiryId());
				if(ids!=null && !ids.isEmpty()) {
					academiaApplicationEnquiryResponse.setEnquiryModeIds(StringUtils.join(ids,","));
				}
			}
		}else {
			academiaApplicationEnquiryResponse=new AcademiaApplicationEnquiryResponse();
		}
		return academiaApplicationEnquiryResponse;

	}
	
}
