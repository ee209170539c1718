/*
 * Serves read-only lookups of service request settings, their in-progress statuses and the
 * documents a request needs. Most calls go straight to a DAO inside a read-only transaction. The
 * document lookups load every rule for a setting and keep the rules that have no rule text. They
 * pass the remaining rules to a student or faculty rule component, which picks those that apply to
 * one admission or faculty member. The portal listing folds flat DAO rows into one object per
 * setting, and each object carries a set of its program-group configurations. The class holds no
 * state beyond the injected DAOs and rule components.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.common.wsentity.WSServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.rules.FacultyServiceRequestDocRule;
import in.oblaro.academia.server.rules.StudentServiceRequestDocRule;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.DocumentRuleDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingStatusDAO;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSettingStatus;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "serviceRequestSettingService"; the generic base class reaches
 * persistence only through getBaseDAO.
 */
@Service("serviceRequestSettingService")
public class ServiceRequestSettingServiceImpl extends GenericServiceImpl<ServiceRequestSetting> implements
	ServiceRequestSettingService {

    /**
     * Used by most lookups here and returned as the base DAO; the qualifier selects the bean by
     * name.
     */
    @Autowired
    @Qualifier("serviceRequestSettingDAO")
    private ServiceRequestSettingDAO serviceRequestSettingDAO;

    @Autowired
    private ServiceRequestSettingStatusDAO serviceRequestSettingStatusDAO;

    @Autowired
    private DocumentRuleDAO documentRuleDAO;

    /**
     * Decides which rule-bearing documents apply to an admission; only
     * findDocumentApplicableForAdmissionId calls it.
     */
    @Autowired
    private StudentServiceRequestDocRule studentServiceRequestDocRule;

    /**
     * Decides which rule-bearing documents apply to a faculty member; only
     * findDocumentApplicableForFaculty calls it.
     */
    @Autowired
    private FacultyServiceRequestDocRule facultyServiceRequestDocRule;

    ServiceRequestSettingServiceImpl() {
    }

    /**
     * Gives the generic base class the setting DAO, so inherited operations run against service
     * request settings.
     */
    @Override
    public GenericDAO<ServiceRequestSetting, Long> getBaseDAO() {
	return serviceRequestSettingDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<ServiceRequestSetting> findServiceRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria) {

	return serviceRequestSettingDAO.findServiceRequestSettings(serviceRequestSettingCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<ServiceRequestSetting> findRequestTypesByGroup(ServiceRequestCategory serviceRequestCategory, Long academyLocationId, ServiceRequestGroup serviceRequestGroup,
	Long portalId, Long programGroupId, ServiceRequestTypesEnum category, List<ServiceRequestGroup> serviceRequestGroups) {
	return serviceRequestSettingDAO.findRequestTypesByGroup(serviceRequestCategory, academyLocationId,
	    serviceRequestGroup, portalId, programGroupId, category, serviceRequestGroups);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<ServiceRequestSettingStatus> findInProgressStatusByRequestSetting(Long serviceRequestSettingId) {
	return serviceRequestSettingStatusDAO.findInProgressStatusByRequestSetting(serviceRequestSettingId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public ServiceRequestSetting findIdByRequestTypeId(Long requestTypeId, Long academyLocationId, ServiceRequestCategory serviceRequestCategory) {
	return serviceRequestSettingDAO.findIdByRequestTypeId(requestTypeId, academyLocationId,
	    serviceRequestCategory);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<DocumentRule> findDocumentApplicableForAdmissionId(Long serviceRequestSettingId, Long admissionId) {

	// Every document rule configured for the setting, required or conditional, before any
	// filtering.
	List<DocumentRule> serviceRequestDocumentRules = documentRuleDAO.findDocumentRuleByServiceSettingId(serviceRequestSettingId);

	List<DocumentRule> applicableDocuments = new ArrayList<DocumentRule>();
	List<DocumentRule> conditionalDocuments = new ArrayList<DocumentRule>();
	for (DocumentRule documentRule : serviceRequestDocumentRules) {
	    // StringUtils.isEmpty treats both null and "" as no rule, so such a document is required
	    // for every admission.
	    if (StringUtils.isEmpty(documentRule.getRule())) {
		applicableDocuments.add(documentRule);
	    } else {
		conditionalDocuments.add(documentRule);
	    }
	}
	// The rule component is called only when at least one rule is conditional. Its results follow
	// the unconditional documents, which keep DAO order. Example: A (no rule), B (rule), C (no
	// rule) gives A, C, then whatever the component returns for B.
	if (conditionalDocuments.isEmpty() == false) {
	    applicableDocuments.addAll(studentServiceRequestDocRule.executeRules(conditionalDocuments, admissionId));
	}
	return applicableDocuments;
    }

    /**
     * Unlike the READ_COMMITTED lookups, this one sets no isolation level, so the transaction
     * manager's default applies.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ServiceRequestSetting findByRequestTypeId(Long requestTypeId) {
	return serviceRequestSettingDAO.findByRequestTypeId(requestTypeId);
    }

    /**
     * Same split as the admission variant, but the faculty rule component judges the conditional
     * rules against the faculty member.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<DocumentRule> findDocumentApplicableForFaculty(Long serviceRequestSettingId, Long facultyId) {

	List<DocumentRule> serviceRequestDocumentRules = documentRuleDAO.findDocumentRuleByServiceSettingId(serviceRequestSettingId);

	List<DocumentRule> applicableDocuments = new ArrayList<DocumentRule>();
	List<DocumentRule> conditionalDocuments = new ArrayList<DocumentRule>();
	for (DocumentRule documentRule : serviceRequestDocumentRules) {
	    if (StringUtils.isEmpty(documentRule.getRule())) {
		applicableDocuments.add(documentRule);
	    } else {
		conditionalDocuments.add(documentRule);
	    }
	}
	// Skipping the call on an empty list avoids running the faculty rule component with nothing to
	// judge.
	if (conditionalDocuments.isEmpty() == false) {
	    applicableDocuments.addAll(facultyServiceRequestDocRule.executeRules(conditionalDocuments, facultyId));
	}
	return applicableDocuments;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public ServiceRequestSetting findById(Long id, Boolean isHostel) {
	return serviceRequestSettingDAO.findById(id, isHostel);
    }

    /**
     * Returns name/value pairs straight from the DAO, with no isolation level set.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findByConfiguredServiceRequestCategory(ServiceRequestCategory serviceRequestCategory, Long academyLocationId) {
	return serviceRequestSettingDAO.findByConfiguredServiceRequestCategory(serviceRequestCategory, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ServiceRequestSetting findByServiceRequestSettingId(Long settingId) {
	return this.serviceRequestSettingDAO.findByServiceRequestSettingId(settingId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findProgGroupServiceRequestSettingId(Long academyLocationId, Long programId) {
	return this.serviceRequestSettingDAO.findProgGroupServiceRequestSettingId(academyLocationId, programId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findProgServiceRequestSettingId(Long academyLocationId, Long programId) {
	return this.serviceRequestSettingDAO.findProgServiceRequestSettingId(academyLocationId, programId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSServiceRequestSettingAngular> findRequestTypesByGroupNew(ServiceRequestCategory serviceRequestCategory, Long academyLocationId, ServiceRequestGroup serviceRequestGroup, Long portalId, Long programGroupId,
	    ServiceRequestTypesEnum category, List<ServiceRequestGroup> serviceRequestGroups) {

	// Keyed by setting id, so all rows that share an id merge into one result object.
	Map<Long, WSServiceRequestSettingAngular> groupedMap = new HashMap<>();
	// The DAO may return several rows with the same setting id, one for each program-group
	// configuration.
	List<WSServiceRequestSettingAngular> findRequestTypesByGroupNew = serviceRequestSettingDAO.findRequestTypesByGroupNew(serviceRequestCategory, academyLocationId, serviceRequestGroup, portalId,
		programGroupId, category, serviceRequestGroups);
	for (WSServiceRequestSettingAngular row : findRequestTypesByGroupNew) {
	    // Only the first row seen for an id supplies the header fields and the empty config set.
	    // Later rows with that id add only their program-group entry.
	    WSServiceRequestSettingAngular setting = groupedMap.computeIfAbsent(row.getId(), k -> {
		WSServiceRequestSettingAngular s = new WSServiceRequestSettingAngular();
		s.setId(row.getId());
		s.setIsProgramLevel(row.getIsProgramLevel());
		s.setRequestTypeName(row.getRequestTypeName());
		s.setRequestTypeCode(row.getRequestTypeCode());
		s.setServiceRequestGroup(row.getServiceRequestGroup());
		s.setRequestTypeId(row.getRequestTypeId());
		s.setProgramGroupConfig(new HashSet<>()); // initialize config set
		return s;
	    });
	    // Every row, the first included, adds one configuration. Example: rows (id 7, group 1),
	    // (id 7, group 2), (id 9, group 1) give two settings, 7 with two configs and 9 with one,
	    // subject to the set's equality rules.
	    WSProgramGroupAngularPortal config = new WSProgramGroupAngularPortal();
	    config.setId(row.getProgramGroupId());
	    config.setProgramId(row.getProgramId());
	    config.setConfigId(row.getConfigId());
	    setting.getProgramGroupConfig().add(config);

	}
	// HashMap iteration order is unspecified, so the result need not follow the DAO's row order.
	return new ArrayList<>(groupedMap.values());

    }

}
