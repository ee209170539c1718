package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.EnquiryAddressService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

  @Autowired
  protected EnquiryAddressService enquiryAddressService;
  @Autowired
  protected AddressService addressService;
  @Autowired
  private DozerBeanMapper mapper;

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<NameValueModel> findEnquiryByEnquiryCodeAndEnquiryId(String codeOrName, List<Long> academyLocationIds,
      Boolean onlyOpenEnquiry, String enquiryType, Long enquiryTypeId, Date fromDate, Boolean isSchool, Long enquiryId) {
    return enquiryDAO.findEnquiryByEnquiryCodeAndEnquiryId(codeOrName, academyLocationIds, onlyOpenEnquiry, enquiryType, enquiryTypeId,
        fromDate, isSchool, enquiryId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public WSEnquiry findEnquiryByIdForEnquiryDetails(Long id) {
    // The assigned user, campaign fields and enquiry type come from separate queries and are
    // copied onto this entity only when those queries return them, so existing values are never
    // overwritten with null.
    Enquiry enquiry = enquiryDAO.findById(id);
    Enquiry enquirySubTables = enquiryDAO.findEnquirySubTables(id);
    Enquiry enquiryCampaign = enquiryDAO.findCampaignById(id);
    if (enquirySubTables != null && null != enquirySubTables.getAssignedToUser()) {
      enquiry.setAssignedToUser(enquirySubTables.getAssignedToUser());
    }
    // touch the salutation so that it is loaded before mapping
    if (enquiry.getSalutation() != null) {
      enquiry.getSalutation().getId();
      enquiry.getSalutation().getSalutationName();
    }
    if (enquiryCampaign != null) {
      if (enquiryCampaign.getCampaign() != null) {
        enquiry.setCampaign(enquiryCampaign.getCampaign());
      }
      if (enquiryCampaign.getCampaignNew() != null) {
        enquiry.setCampaignNew(enquiryCampaign.getCampaignNew());
      }
      if (enquiryCampaign.getCampaignSchool() != null) {
        enquiry.setCampaignSchool(enquiryCampaign.getCampaignSchool());
      }
      if (enquiryCampaign.getEnquiryType() != null) {
        enquiry.setEnquiryType(enquiryCampaign.getEnquiryType());
      }
    }
    // The priority is read into a name/value pair before it is cleared below, then attached to the
    // mapped result at the end. With no priority, the result still gets an empty pair rather than
    // null.
    EnquiryPriority enquiryPriority = enquiry.getEnquiryPriority();
    CampaignSchool school = enquiry.getCampaignSchool();
    WSNameValue priority = new WSNameValue();
    if (enquiryPriority != null) {
      priority.setId(enquiryPriority.getId());
      priority.setValue(enquiryPriority.getPriority());
    }
    if (school != null) {
      // The school's last-updated user is cleared so the mapper does not copy it into the result.
      school.setLastUpdatedBy(null);
    }
    enquiry.setCampaignSchool(school);
    enquiry.setEnquiryPriority(null);
    enquiry.setProgramCategory(null);
    enquiry.setLinkStudentId(null);
    WSEnquiry wsEnquiry;
    // Maps student detail id to country id. Only the country id is kept: the country is cleared
    // before mapping and restored afterwards as an id-only value. If two details share an id, the
    // later one wins.
    Map<Long, Long> countryMap = new HashMap<>();
    if (CollectionUtils.isNotEmpty(enquiry.getEnquiryStudentDetails())) {
      for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
        // These associations are cleared on the entity so the mapper leaves them out of the
        // result.
        enquiryStudentDetail.setNationality(null);
        enquiryStudentDetail.setSalutation(null);
        enquiryStudentDetail.setCurrentGrade(null);
        enquiryStudentDetail.setExamBoard(null);
        if (enquiryStudentDetail.getCountry() != null && enquiryStudentDetail.getCountry().getId() != null) {
          countryMap.put(enquiryStudentDetail.getId(), enquiryStudentDetail.getCountry().getId());
        }
        enquiryStudentDetail.setCountry(null);
      }
    }
    wsEnquiry = MappingUtil.includeCustomData(mapper, enquiry, WSEnquiry.class);
    if (countryMap != null && !countryMap.isEmpty() && CollectionUtils.isNotEmpty(wsEnquiry.getEnquiryStudentDetails())) {
      // Details without a recorded country keep whatever the mapper produced.
      for (WSEnquiryStudentDetails wsEnquiryStudentDetail : wsEnquiry.getEnquiryStudentDetails()) {
        if (countryMap.containsKey(wsEnquiryStudentDetail.getId())) {
          Long countryId = countryMap.get(wsEnquiryStudentDetail.getId());
          if (countryId != null) {
            WSNameValue country = new WSNameValue();
            country.setId(countryId);
            wsEnquiryStudentDetail.setCountry(country);
          }
        }
      }
    }
    wsEnquiry.setEnquiryPriority(priority);
    return wsEnquiry;
  }

  /**
   * The address is created first so the enquiry address can reference it. Both records carry the
   * enquiry's user and the current time.
   */
  private void createEnquiryAddressForBothoOnlineEnquiry(Enquiry enquiry, EnquiryStudentDetail enquiryStudentDetail) {
    Address address = new Address();
    address.setLastUpdatedBy(enquiry.getUser());
    address.setLastUpdate(new Date());
    address.setCountry(enquiryStudentDetail.getCountry());
    address.setPrimaryeEmailId(enquiryStudentDetail.getEmailId());
    addressService.create(address);
    EnquiryAddress enquiryAddress = new EnquiryAddress();
    enquiryAddress.setAddress(address);
    enquiryAddress.setEnquiry(enquiry);
    enquiryAddress.setLastUpdatedBy(enquiry.getUser());
    enquiryAddress.setLastUpdate(new Date());
    enquiryAddressService.create(enquiryAddress);
  }

  @Autowired
  @Qualifier("enquiryDAO")
  private EnquiryDAO enquiryDAO;
}
