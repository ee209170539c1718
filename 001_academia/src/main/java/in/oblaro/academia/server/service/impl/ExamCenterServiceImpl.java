/*
 * Manages exam centres, which come in two kinds. External centres carry their own address, rooms
 * and optional amenities, while internal centres are tied to a resource and a resource type.
 * Creation picks its branch by centre type and checks uniqueness through the DAO first. For
 * external centres it saves the address, then the centre, then the rooms and amenity mappings that
 * point at the saved centre, all within one writable transaction. The read methods assemble
 * web-service models from the centre entity, its address, its rooms and its amenities, using
 * Dozer. Most other methods pass straight through to ExamCenterDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCenterRoomDetail;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSExamCenter;
import in.oblaro.academia.common.wsentity.WSExamNameValue;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Amenities;
import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamCenterAmenitiesMapping;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.exam.main.service.ExamCenterAmenitiesMappingService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.AmenitiesService;
import in.oblaro.academia.server.service.CenterRoomDetailService;
import in.oblaro.academia.server.service.ExamCenterService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examCenterService")
public class ExamCenterServiceImpl extends GenericServiceImpl<ExamCenter> implements ExamCenterService {

	@Autowired
	private AddressService addressService;

	@Autowired
	private CenterRoomDetailService centerRoomDetailService;

	/**
	 * Qualified by bean name, so this exact bean is injected even if more than one ExamCenterDAO
	 * bean exists.
	 */
	@Autowired
	@Qualifier("examCenterDAO")
	private ExamCenterDAO examCenterDAO;

	@Autowired
	private AmenitiesService amenitiesService;

	/**
	 * Dozer mapper that copies the centre and room entities into their WS counterparts in
	 * findWSById.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamCenterAmenitiesMappingService examCenterAmenitiesMappingService;

	/**
	 * Package-private constructor; the injected fields are not yet set while it runs.
	 */
	ExamCenterServiceImpl() {
	}

	@Override
	public GenericDAO<ExamCenter, Long> getBaseDAO() {
		return examCenterDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllCenterByCenterType(String centerType, String centerName, String stageType,
			Long currentAcademyLocationId) {
		// A null or blank type means both kinds, with external centres listed first and then
		// internal ones. The same name, stage and location filters are applied to each query.
		if (StringUtils.isNotBlank(centerType)) {
			return examCenterDAO.findAllCenterByCenterType(centerType, centerName, stageType, currentAcademyLocationId);
		} else {
			List<NameValueModel> result = new ArrayList<>();
			result.addAll(examCenterDAO.findAllCenterByCenterType(CentreType.EXTERNAL.toValue(), centerName, stageType,
					currentAcademyLocationId));
			result.addAll(examCenterDAO.findAllCenterByCenterType(CentreType.INTERNAL.toValue(), centerName, stageType,
					currentAcademyLocationId));
			return result;
		}
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExamCenter> findAllExamCentersByCenterTypes(String centerType) {
		return examCenterDAO.findAllExamCentersByCenterTypes(centerType);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Boolean checkUniqueness(String examCenterName, String centerCode, Long examCenterId) {
		// Returns true only when the DAO finds no centre matching this name, code and id.
		List<ExamCenter> examCenters = examCenterDAO.checkUniqueness(examCenterName, centerCode, examCenterId);
		if (examCenters.isEmpty()) {
			return true;
		}
		return false;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long create(String centerType, ExamCenter examCenter, List<CenterRoomDetail> centerRoomDetails,List<ExamCenterAmenitiesMapping> examCenterAmenitiesMappings)
			throws ValidationException {
		// Each successful branch assigns this value and every other path throws, so a normal
		// return carries the new centre's id.
		Long createdId = null;
		// centerType is dereferenced, so a null type throws NullPointerException. An external
		// centre whose name or code clashes falls through to the internal test, fails its type
		// check, and ends in the exception below.
		if (centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())
				&& checkUniqueness(examCenter.getCenterName(), examCenter.getCentreCode(), examCenter.getId())) {
			Address address = examCenter.getAddress();
			// The address is saved first so the centre row can reference the address id it
			// receives.
			address.setId(addressService.create(address));
			examCenter.setAddress(address);
			createdId = examCenterDAO.create(examCenter);
			// The new id is set on the entity before linking rooms and amenities, so each of them
			// refers to the saved centre.
			examCenter.setId(createdId);
			// centerRoomDetails must not be null; an empty list creates a centre with no rooms.
			for (CenterRoomDetail centerRoomDetail : centerRoomDetails) {
				centerRoomDetail.setExamCenter(examCenter);
				centerRoomDetailService.create(centerRoomDetail);
			}
			// Boolean.TRUE.equals treats null as false, so amenity mappings are stored only when
			// the flag is explicitly true; otherwise the passed mappings are ignored.
			if(Boolean.TRUE.equals(examCenter.getAmenitiesApplicable())) {
				for (ExamCenterAmenitiesMapping mappingModel : examCenterAmenitiesMappings) {
					mappingModel.setExamCenter(examCenter);
					examCenterAmenitiesMappingService.create(mappingModel);
				}				
			}
		} else if (centerType.equalsIgnoreCase(CentreType.INTERNAL.toValue()) && checkUniquenessForInternal(
				examCenter.getResourceType().getId(), examCenter.getResource().getId(), examCenter.getId())) {
			// amenitiesApplicable is always forced to false for internal centres.
			examCenter.setAmenitiesApplicable(false);
			createdId = examCenterDAO.create(examCenter);
		} else {
			// Reached for a duplicate of either kind, and also for any type that is neither
			// external nor internal.
			throw new AcademiaApplicationException("Exam center already exist.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return createdId;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public NameValueModel findResourceByExamCenterId(Long id) {
		return examCenterDAO.findResourceByExamCenterId(id);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findResourceDetailsByExamCenterIdAndResourceTypeId(Long examCenterId, Long resourceTypeId) {
		return examCenterDAO.findResourceDetailsByExamCenterIdAndResourceTypeId(examCenterId, resourceTypeId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Boolean checkUniquenessForInternal(Long resourceTypeId, Long resourceId, Long examCenterId) {
		List<ExamCenter> examCenters = examCenterDAO.checkUniquenessForInternal(resourceTypeId, resourceId, examCenterId);
		if (examCenters.isEmpty()) {
			return true;
		}
		return false;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Boolean isCenterSupervisorCanDoRoomAllocation(Long examCenterId, Long userId) {
		Boolean status = false;
		ExamCenter examCenter = examCenterDAO.findById(examCenterId);
		// Objects.equals compares the Long ids by value, so separate Long objects holding the same
		// id still match. The result is true only for the centre's own user when the centre allows
		// allocation by supervisor.
		if (Objects.equals(userId, examCenter.getUser().getId()) && examCenter.getAllowAllocationBySupervisor()) {
			status = true;
		}
		return status;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public NameValueModel findCenterNameForInternalAndExternalType(Long examCenterId) {
		return examCenterDAO.findCenterNameForInternalAndExternalType(examCenterId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> findAllExamCenterCSM(String codeOrValue) {
		return examCenterDAO.findAllExamCenterCSM(codeOrValue);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public ExamCenterCSM findExamCenterByValue(String examCenterValue) {
		return examCenterDAO.findExamCenterByValue(examCenterValue);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSExamCenter> gridData(Long academyLocationId, String centerType, String centerName, Long examCenterId,
			DataListCriteria pagination) {
		return examCenterDAO.gridData(academyLocationId, centerType, centerName, examCenterId, pagination);
	}

	/**
	 * Cached in "standardMaster" under one fixed key. After the first call the DAO is not queried
	 * again, so later changes to centres are not seen until that cache entry is evicted.
	 */
	@Cacheable(value = "standardMaster", key = "'exam_center_csm'")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCodeValueModel> findAllExamCenterCSMCache() {
		return examCenterDAO.findAllExamCenterCSMCache();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExamNameValueModel> findAllAmenities(Long examCenterId) {
		// Returns every amenity, each flagged as checked when this centre already maps it.
		List<Amenities> allAmenities=amenitiesService.findAll();
		List<ExamNameValueModel> mappedAmenitiesList=examCenterAmenitiesMappingService.findByCriteria(examCenterId);
		// Mapped amenity ids come from getSecondId of the mapping rows. With amenities 1, 2 and 3
		// and a mapping to 2, the flags come out false, true and false, in findAll order.
		List<Long> mappedAmenitiesIds=mappedAmenitiesList.stream().map(ExamNameValueModel::getSecondId).collect(Collectors.toList());
		List<ExamNameValueModel> returnList= new ArrayList<>(allAmenities.size());
		for(Amenities amenities:allAmenities) {
			ExamNameValueModel model=new ExamNameValueModel();
			model.setCode(amenities.getCode());
			model.setValue(amenities.getValue());
			model.setId(amenities.getId());
			// contains scans the id list linearly, so the work grows with amenities times
			// mappings.
			if(mappedAmenitiesIds.contains(amenities.getId())) {
				model.setCheck(true);
			}else {
				model.setCheck(false);
			}
			returnList.add(model);
		}
		return returnList;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCodeValueModel> findAllActiveExamCenters() {
		return examCenterDAO.findAllActiveExamCenters();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public WSExamCenter findWSById(Long id) {
		ExamCenter examCenter = findById(id);
		// The address is reloaded by id through AddressService and set back on the entity before
		// mapping, so the WS model carries that fetched address.
		Address address = addressService.findById(examCenter.getAddress().getId());
		String resourceCode = null;
		String resourceTypeName = null;
		// Resource and resource type are optional, so their code and name are read here with null
		// checks and set on the WS model after mapping.
		if (examCenter.getResource() != null) {
			resourceCode = examCenter.getResource().getCode();
		}
		if (examCenter.getResourceType() != null) {
			resourceTypeName = examCenter.getResourceType().getTypeName();
		}
		examCenter.setAddress(address);
		List<WSCenterRoomDetail> wSCenterRoomDetails = new ArrayList<>();
		// Loads all rooms of the centre, with the second filter left null.
		List<CenterRoomDetail> centerRoomDetails = centerRoomDetailService
				.findCenterRoomDetailByExamCenterId(examCenter.getId(), null);
		WSExamCenter wSExamCenter = mapper.map(examCenter, WSExamCenter.class);
		for (CenterRoomDetail centerRoomDetail : centerRoomDetails) {
			WSCenterRoomDetail wsSCenterRoomDetail = mapper.map(centerRoomDetail, WSCenterRoomDetail.class);
			wSCenterRoomDetails.add(wsSCenterRoomDetail);
		}
		wSExamCenter.setwSCenterRoomDetail(wSCenterRoomDetails);
		wSExamCenter.setResourceCode(resourceCode);
		wSExamCenter.setResourceTypeName(resourceTypeName);
		List<WSExamNameValue> wsAmenities=new ArrayList<>();
		// Amenities are read from the entity's own mapping collection, not from the mapping
		// service used in findAllAmenities; a null collection yields an empty list.
		if(examCenter.getExamCenterAmenitiesMappings()!=null) {
			for(ExamCenterAmenitiesMapping mapping:examCenter.getExamCenterAmenitiesMappings()) {
				WSExamNameValue wsAmenity=new WSExamNameValue();
				wsAmenity.setId(mapping.getAmenities().getId());
				wsAmenity.setValue(mapping.getAmenities().getValue());
				wsAmenities.add(wsAmenity);
			}
		}
		wSExamCenter.setAmenitiesMapping(wsAmenities);
		return wSExamCenter;
	}

}
