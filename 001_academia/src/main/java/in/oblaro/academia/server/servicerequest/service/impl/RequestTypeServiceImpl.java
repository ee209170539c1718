/*
 * Spring service for request types. It looks types up by group, location, category and name, or by
 * a fixed list of codes. findServiceRequestForServiceRequestSetupDates merges the filtered types
 * with every type linked to the termination and debarment categories. It then turns each distinct
 * type into a name/value entry whose active status comes from the auto-approve flag at the
 * logged-in academy location. The category service and AcademiaHelper serve only that merge.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.RequestTypeDAO;
import in.oblaro.academia.server.servicerequest.entity.RequestType;
import in.oblaro.academia.server.servicerequest.entity.RequestTypeCategory;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.RequestTypeCategoryService;
import in.oblaro.academia.server.servicerequest.service.RequestTypeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * RequestTypeServiceImpl
 *
 */
@Service("requestTypeService")
public class RequestTypeServiceImpl extends GenericServiceImpl<RequestType> implements RequestTypeService{

	/**
	 * Package-private and bound by the bean name requestTypeDAO. getBaseDAO returns this field.
	 */
	@Autowired
	@Qualifier("requestTypeDAO")
	RequestTypeDAO requestTypeDAO;
       
	/**
	 * Used only to fetch the termination and debarment categories whose request types are always
	 * added to the setup-dates list.
	 */
	@Autowired
	private RequestTypeCategoryService requestTypeCategoryService;
        
        /**
         * Supplies the logged-in academy location id that picks which setting's auto-approve flag
         * to report.
         */
        @Autowired
        private AcademiaHelper academiaHelper;

	/**
	 * Package-private no-argument constructor used by Spring.
	 */
	RequestTypeServiceImpl() {
		super();
	}

	/**
	 * Hands a DAO to the base constructor. getBaseDAO still returns the injected requestTypeDAO,
	 * not this argument.
	 */
	public RequestTypeServiceImpl(GenericDAO<RequestType, Long> genericDao) {
		super(genericDao);
	}

	@Override
	public GenericDAO<RequestType, Long> getBaseDAO() {
		return requestTypeDAO;
	}

	/**
	 * Read-only. The four filters are passed unchanged to the DAO.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<RequestType> findByGroup(ServiceRequestGroup serviceRequestGroup, Long academyLocationId, ServiceRequestCategory serviceRequestCategory, String requestTypeName) {
		return requestTypeDAO.findByGroup(serviceRequestGroup, academyLocationId, serviceRequestCategory,requestTypeName);
	}
        
        @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
        @Override
        public List<RequestType> findPCSRequestTypes(){
	        // A fixed set of four request type codes. Changing it changes which types this method
	        // returns.
	        final List<String> types = Arrays.asList("PT", "CT", "ST", "STDTRAN");
            return this.requestTypeDAO.findByRequestTypes(types);
        }

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findServiceRequestForServiceRequestSetupDates(ServiceRequestGroup serviceRequestGroup, Long academyLocationId, ServiceRequestCategory serviceRequestCategory, String requestTypeName) {
		// This is the filtered base list. The termination and debarment types below are added
		// without these filters.
		List<RequestType> requestTypes = requestTypeDAO.findServiceRequestForServiceRequestSetupDates(serviceRequestGroup, academyLocationId, serviceRequestCategory,requestTypeName);
		// Null request type and location mean these category lookups are not narrowed by those
		// filters in this call.
		final List<RequestTypeCategory> requestTypeCategoriesTermination = requestTypeCategoryService.findByGroupAndCategory(ServiceRequestGroup.TERMINATION, ServiceRequestCategory.TERMINATION_REQUEST, null, null);
		final List<RequestTypeCategory> requestTypeCategoriesDebarment = requestTypeCategoryService.findByGroupAndCategory(ServiceRequestGroup.DEBARMENT, ServiceRequestCategory.DEBRAMENT_REQUEST, null, null);
		// Removing duplicates relies on RequestType equality. A type that is both filtered in and
		// linked to a category appears once only if equals and hashCode treat the two instances as
		// equal.
		final Set<RequestType> requestTypesSet = new HashSet<>(requestTypes);
		final Set<RequestTypeCategory> requestTypeCategoriesTerminationSet= new HashSet<>(requestTypeCategoriesTermination);
		final Set<RequestTypeCategory> requestTypeCategoriesDebarmentSet= new HashSet<>(requestTypeCategoriesDebarment);
		requestTypeCategoriesTerminationSet.forEach(category->requestTypesSet.add(category.getRequestType()));
		requestTypeCategoriesDebarmentSet.forEach(category->requestTypesSet.add(category.getRequestType()));
		// The initial capacity counts only the filtered types. The list grows as needed when the
		// category types make the set larger.
		final List<WSNameValue> wsRequestTypes = new ArrayList<>(requestTypes.size());
		// HashSet iteration order is not defined, so callers get the entries in no particular
		// order.
		for (RequestType requestType : requestTypesSet) {
			WSNameValue wsRequestType =new WSNameValue();
                        final Set<ServiceRequestSetting> serviceRequestSettings = requestType.getServiceRequestSettings();
                        // Every setting must have an academy location, because its id is read for
                        // each one. If several settings match the logged-in location, the last one
                        // visited wins. If none match, the active status keeps its default.
                        // Example: settings for locations 3 and 7 with the user at 7, so the flag
                        // from location 7 is used.
                        serviceRequestSettings.forEach(setting ->{
                            if(setting.getAcademyLocation().getId().equals(this.academiaHelper.getLoggedInAcademyLocationId())){
                                wsRequestType.setActiveStatus(setting.getIsAutoApprove());
                            }
                        });
			// The id and code are copied as they are, and the type's name becomes the entry's
			// value.
			wsRequestType.setId(requestType.getId());
			wsRequestType.setCode(requestType.getCode());
			wsRequestType.setValue(requestType.getName());
			wsRequestTypes.add(wsRequestType);
		}

		return wsRequestTypes;
	}

}
