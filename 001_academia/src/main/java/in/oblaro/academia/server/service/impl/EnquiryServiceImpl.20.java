package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.model.CheckDuplicateEnquiryModel;
import in.oblaro.academia.server.model.EnquiryDetailsUpdateModel;
import in.oblaro.academia.server.model.EnquiryDuplicateModel;
import in.oblaro.academia.server.service.EnquiryService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	// Characters stripped from the duplicate-check key
	private static final String[] data = {"-", " ", "+", "@", "."};

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;
	
	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;
	

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Map<String, String> getAllEnquiriesByAcademyLocationIds(List<Long> academyLocationIds) {
		Map<String, String> map = new HashMap<String, String>();
		List<EnquiryDuplicateModel> list = enquiryDAO.getAllEnquiriesByAcademyLocationIds(academyLocationIds);
		for (int i = 0; i < list.size(); i++) {

			StringBuilder b = new StringBuilder();
			b.append(list.get(i).getAcademyLocation());
			b.append("_");
			b.append(list.get(i).getProgram());
			b.append("_");
			b.append(list.get(i).getBatch());
			b.append("_");
			b.append(list.get(i).getSeatType());
			b.append("_");
			b.append(list.get(i).getEmail());
			b.append("_");
			b.append(list.get(i).getMobileCountryCode());
			b.append("_");
			b.append(list.get(i).getMobileNo());
			b.append("_");
			b.append(list.get(i).getFirstName());
			b.append("_");
			// Null middle and last names become empty. Any other null field is appended as the
			// text "null".
			b.append(list.get(i).getMiddleName() != null ? list.get(i).getMiddleName() : "");
			b.append("_");
			b.append(list.get(i).getLastName() != null ? list.get(i).getLastName() : "");

			String k = b.toString();
			// Underscores are not in the stripped set, so the field boundaries survive in the key.
			for (String g : data) {
				k = k.replace(g, "");
			}

			map.put(k.toUpperCase(), b.toString());
		}
		list.clear();
		return map;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Enquiry findSingleEnquiryByEnquiryCode(String code, Boolean onlyOpenEnquiry) {
		return enquiryDAO.findSingleEnquiryByEnquiryCode(code, onlyOpenEnquiry);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Enquiry findSingleEnquiryByEnquiryCodeLoader(String code, Boolean onlyOpenEnquiry) {		
		return enquiryDAO.findSingleEnquiryByEnquiryCodeLoader(code, onlyOpenEnquiry);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquiryDetailsUpdateModel> getOpenEnquiryForLoader(WSEnquiryUpdateModel wsEnquiryUpdateModel) {
    // Defaults to admission when no type is given. It becomes non-admission only if an ADMISSION
    // type exists and its id differs from the requested one.
    Boolean isAdmission = Boolean.TRUE;
		
		if(wsEnquiryUpdateModel.getEnquiryType() != null) {
			EnquiryType enquirytype = enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
			if(enquirytype != null && enquirytype.getId() != null) {
				if(!enquirytype.getId().equals(wsEnquiryUpdateModel.getEnquiryType())) {
					isAdmission = Boolean.FALSE;
				}	
			}
			// This runs after the ADMISSION check, so a "Counselling" type always ends as
			// admission.
			EnquiryType enquirytype1 = enquiryTypeDAO.findById(wsEnquiryUpdateModel.getEnquiryType());
			
			if(enquirytype1 != null && enquirytype1.getCode() != null) {
				if(enquirytype1.getCode().equals("Counselling")) {
					isAdmission = Boolean.TRUE;
				}
			}
			
		}
		
		return enquiryDAO.getOpenEnquiryForLoader(wsEnquiryUpdateModel,isAdmission);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Map<Long, Enquiry> findEnquiriesDetailsById(List<Long> ids) {
		if (CollectionUtils.isNotEmpty(ids)) {
			return enquiryDAO.findEnquiriesDetailsById(ids);
		}
		// Null or empty ids give null, not an empty map.
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry checkDuplicateEnquiry(CheckDuplicateEnquiryModel checkDuplicateEnquiryModel) {
		if (checkDuplicateEnquiryModel != null
				&& !org.springframework.util.StringUtils.isEmpty(checkDuplicateEnquiryModel.getStudentFirstName())) {
			// Any caller-supplied id is cleared, so only the looked-up value is used. Note that
			// this changes the caller's model.
			checkDuplicateEnquiryModel.setProgramBatchSeatTypeId(null);
			Long pbsId = null;
			if (checkDuplicateEnquiryModel.getProgramId() != null && checkDuplicateEnquiryModel.getBatchId() != null) {
				pbsId = enquiryDAO.findPbsId(checkDuplicateEnquiryModel.getProgramId(),
						checkDuplicateEnquiryModel.getBatchId());
				if (pbsId != null) {
					checkDuplicateEnquiryModel.setProgramBatchSeatTypeId(pbsId);
				}
			}
			return enquiryDAO.checkDuplicateEnquiry(checkDuplicateEnquiryModel);

		}
		// Null when the model is null or the first name is empty.
		return null;
	}
}
