/*
 * Handles biometric attendance machines: it records a punch for a machine user and builds
 * web-service views of machines and their links to resources and academy locations.
 * processMachineAttendance resolves the machine user, stores a punch log, triggers the messaging
 * path through the log service and fills the reply from the user's latest log model. The listing
 * methods all call findAllBiometricMachines on the DAO with different filters, then map entities
 * to web-service types through the shared Dozer mapper, counting, deduplicating or sorting the
 * links. findMachinesGroupByCode indexes every machine by its code.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.wsentity.WSAttendanceMachine;
import in.oblaro.academia.common.wsentity.WSAttendanceMachineLocation;
import in.oblaro.academia.common.wsentity.WSAttendanceMachineUserDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AttendanceMachineDAO;
import in.oblaro.academia.server.dao.AttendanceMachineLogDAO;
import in.oblaro.academia.server.dao.AttendanceMachineUserDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceMachine;
import in.oblaro.academia.server.entity.AttendanceMachineLocation;
import in.oblaro.academia.server.entity.AttendanceMachineLog;
import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.AttendanceMachineLogModel;
import in.oblaro.academia.server.service.AttendanceMachineLogService;
import in.oblaro.academia.server.service.AttendanceMachineService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceMachineService")
public class AttendanceMachineServiceImpl extends GenericServiceImpl<AttendanceMachine> implements AttendanceMachineService{
	
	/**
	 * Only this DAO is bound by qualifier; the other collaborators below are injected by type.
	 */
	@Autowired
	@Qualifier("attendanceMachineDAO")
	private AttendanceMachineDAO attendanceMachineDAO;
	
	@Autowired
	private AttendanceMachineUserDAO attendanceMachineUserDAO;
	
	@Autowired
	private AttendanceMachineLogDAO attendanceMachineLogDAO;
	
	/**
	 * Held alongside the log DAO so that findUserInformation can be called through the service
	 * bean and its annotations, not only through the DAO.
	 */
	@Autowired
	private AttendanceMachineLogService attendanceMachineLogService;
	
	@Autowired
	private StudentDAO studentDAO;
	
	/**
	 * Shared Dozer mapper that turns machine and link entities into their web-service
	 * counterparts.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	AttendanceMachineServiceImpl() {
	}

	@Override
	public GenericDAO<AttendanceMachine,Long> getBaseDAO() {
		return attendanceMachineDAO;
	}

	/**
	 * Looks up the machine user by the id the device reports and the machine id, with no academia
	 * user filter. Without a linked academia user the reply is USER_NOT_FOUND and YELLOW and
	 * nothing is saved; otherwise a punch is logged and the reply is USER_FOUND, GREEN for an
	 * active student or YELLOW for a deleted one.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSAttendanceMachineUserDetails processMachineAttendance(String clientUserId, Long machineId) {
		AttendanceMachineUser attendanceMachineUser= attendanceMachineUserDAO.findUser(clientUserId,  machineId,null);
		WSAttendanceMachineUserDetails wsUserDetails=new WSAttendanceMachineUserDetails();
		// The whole chain must be present, because the academia user id is the key used to load
		// the student and the log models.
		if(attendanceMachineUser!=null && attendanceMachineUser.getUserMapping()!=null && attendanceMachineUser.getUserMapping().getAcademiaUser()!=null) {
			Long userId = attendanceMachineUser.getUserMapping().getAcademiaUser().getId();
			// Loads the student with the academia user's id, so the user and student share that
			// id; the deleted flag is read through the linked person.
			Student student = studentDAO.findById(userId);
			Boolean isDeleted = student.getPerson().getIsDeleted();
			
			if(isDeleted) {
				wsUserDetails.setType("YELLOW");
			}else {
				wsUserDetails.setType("GREEN");
			}
			// Punch time is the server's clock at this moment, not a time sent by the device.
			AttendanceMachineLog attendanceMachineLog=new AttendanceMachineLog();
			attendanceMachineLog.setAttendanceMachineUser(attendanceMachineUser);
			attendanceMachineLog.setPunchTime(new Date());
			attendanceMachineLogDAO.saveEntity(attendanceMachineLog);
			
			 // Called through the service bean so its @Messaging event code applies; the returned
			 // list is discarded and the same data is fetched again below.
			 attendanceMachineLogService.findUserInformation(userId);
			
			 // Only the first model in the DAO's order fills the reply; an empty list leaves those
			 // fields unset while the status is still USER_FOUND.
			 List<AttendanceMachineLogModel> tempList=attendanceMachineLogDAO.findUserInformation(userId);
			 Iterator<AttendanceMachineLogModel> it= tempList.iterator();
			 if(it.hasNext()) {
				 AttendanceMachineLogModel obj=it.next(); 
				 wsUserDetails.setDateTime(obj.getDateTime());
				 wsUserDetails.setIdNumber(obj.getIdNumber());
				 wsUserDetails.setStudentId(obj.getStudentId());
				 wsUserDetails.setName(obj.getName());
				 wsUserDetails.setAcademyLocation(obj.getAcademyLocation());
				 wsUserDetails.setProgram(obj.getProgram());
				 wsUserDetails.setBatch(obj.getBatch());
				 wsUserDetails.setPersonId(obj.getPersonId());
			 }
			 wsUserDetails.setSearchStatus("USER_FOUND");
			 // Overwrites the date copied from the log model, so the reply always carries the
			 // current server time.
			 wsUserDetails.setDateTime(new Date());
			 wsUserDetails.setMachineId(machineId);
		   
		}else {
			  wsUserDetails.setSearchStatus("USER_NOT_FOUND");
			  wsUserDetails.setType("YELLOW");
		}
		  
		
		return wsUserDetails;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceMachine> findAllMachinesByCode(String code) {
		return attendanceMachineDAO.findAllMachinesByCode(code);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceMachine> findAllMachinesByName(String name) {
		return attendanceMachineDAO.findAllMachinesByName(name);
	}
	/**
	 * Lists machine-to-resource links as web-service rows, one per link, with code, name and
	 * action filters left null so only location, resource and machine ids narrow the search.
	 */
	@Override
	@Transactional(readOnly=false,propagation = Propagation.REQUIRED)
	public List<WSAttendanceMachineLocation> findAllLinkedResourceByMachine(Long academyLocationId,
			Long resourceTypeId, Long resourceId, String resourceGroup, Long machineId) {
		List<AttendanceMachine> attendanceMachines = attendanceMachineDAO
				.findAllBiometricMachines(academyLocationId, null, null, null,
				resourceTypeId, resourceId, resourceGroup, machineId);
		List<WSAttendanceMachineLocation> wsAttendanceMachineLocations = new ArrayList<WSAttendanceMachineLocation>();
		for (AttendanceMachine attendanceMachine : attendanceMachines) {
			Set<AttendanceMachineLocation> attendanceMachineLocations = attendanceMachine
					.getAttendanceMachineLocation();
			if (attendanceMachineLocations != null) {
				for (AttendanceMachineLocation attendanceMachineLocation : attendanceMachineLocations) {
			WSAttendanceMachineLocation wsAttendanceMachineLocation = mapper.map(attendanceMachineLocation, WSAttendanceMachineLocation.class);
			// Resource group and resource type are copied by hand from the linked resource on top
			// of what the mapper produced.
			wsAttendanceMachineLocation.setResourceGroup(attendanceMachineLocation.getResource().getResourceGroup());
			wsAttendanceMachineLocation.setResourceType(mapper.map(attendanceMachineLocation.getResource().getResourceType(), WSNameValue.class));
			wsAttendanceMachineLocations.add(wsAttendanceMachineLocation);
				}
			}
		}
		// Sorts by resource display value. Entries missing a value sort after those with one; among
		// themselves they compare equal, and because Collections.sort is stable they keep their
		// insertion order.
		Collections.sort(wsAttendanceMachineLocations,new Comparator<WSAttendanceMachineLocation>() {

			// Example: values B, null, A sort as A, B, null.
			@Override
			public int compare(WSAttendanceMachineLocation o1, WSAttendanceMachineLocation o2) {
			boolean has1 = o1.getResource()!=null&&o1.getResource().getValue()!=null;
			boolean has2 = o2.getResource()!=null&&o2.getResource().getValue()!=null;
			if(has1&&has2) {
		       return o1.getResource().getValue().compareTo(o2.getResource().getValue());
			}
			if(has1!=has2) {
				return has1 ? -1 : 1;
			}
			return 0;
			}
			
		});
		return wsAttendanceMachineLocations;
	}

	/**
	 * Returns one summary per machine with the number of distinct resources and distinct academy
	 * locations it is linked to; the machine id filter is null here.
	 */
	@Override
	@Transactional(readOnly=false,propagation = Propagation.REQUIRED)
	public List<WSAttendanceMachine> findAllBiometricMachines(Long academyLocationId, String machineCode,
			String machineName, String action, Long resourceTypeId, Long resourceId, String resourceGroup) {
		List<AttendanceMachine> attendanceMachines = attendanceMachineDAO.findAllBiometricMachines(
				academyLocationId, machineCode, machineName, action, resourceTypeId, resourceId, resourceGroup,null);
		List<WSAttendanceMachine> wsAttendanceMachines = new ArrayList<WSAttendanceMachine>();
		for (AttendanceMachine attendanceMachine : attendanceMachines) {
			WSAttendanceMachine wsAttendanceMachine = mapper.map(attendanceMachine, WSAttendanceMachine.class);
			Set<AttendanceMachineLocation> attendanceMachineLocations = attendanceMachine
					.getAttendanceMachineLocation();
			if (attendanceMachineLocations != null) {
				Set<Long> academyLocationCount = new HashSet<Long>();
				Set<Long> resourceCount = new HashSet<Long>();
				// This link count is replaced below by the count of distinct resource ids.
				wsAttendanceMachine.setResourceCount(attendanceMachineLocations.size());
				for (AttendanceMachineLocation attendanceMachineLocation : attendanceMachineLocations) {
					 // Collecting ids in sets removes repeats, e.g. links to resources 5, 5 and 7
					 // in one academy location give a resource count of 2 and an academy location
					 // count of 1.
					 resourceCount.add(attendanceMachineLocation.getResource().getId());
					 AcademyLocation academyLocation = attendanceMachineLocation.getAcademyLocation();
					 academyLocationCount.add(academyLocation.getId());
				}
				wsAttendanceMachine.setResourceCount(resourceCount.size());
				wsAttendanceMachine.setAcademyLocationCount(academyLocationCount.size());
			}
			wsAttendanceMachines.add(wsAttendanceMachine);
		}
		
		return wsAttendanceMachines;
	}

	/**
	 * Returns one row per distinct academy location for each machine; the seen set starts empty
	 * for every machine, so a location shared by two machines appears twice.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSAttendanceMachineLocation> findAllLinkedAcademyLocationByMachine(Long academyLocationId,
			Long resourceTypeId, Long resourceId, String resourceGroup, Long machineId) {
		List<AttendanceMachine> attendanceMachines = attendanceMachineDAO.findAllBiometricMachines(academyLocationId,
				null, null, null, resourceTypeId, resourceId, resourceGroup, machineId);
		List<WSAttendanceMachineLocation> wsAttendanceMachineLocations = new ArrayList<WSAttendanceMachineLocation>();
		for (AttendanceMachine attendanceMachine : attendanceMachines) {
			Set<AttendanceMachineLocation> attendanceMachineLocations = attendanceMachine
					.getAttendanceMachineLocation();
			if (attendanceMachineLocations != null) {
				Set<Long> academyLocations = new HashSet<Long>();
				for (AttendanceMachineLocation attendanceMachineLocation : attendanceMachineLocations) {
					 AcademyLocation academyLocation = attendanceMachineLocation.getAcademyLocation();
					 // Only the first link seen for a location is mapped, and which link that is
					 // depends on the iteration order of the machine's link set.
					 if(!academyLocations.contains(academyLocation.getId())) {
						WSAttendanceMachineLocation wsAttendanceMachineLocation = mapper.map(attendanceMachineLocation,
								WSAttendanceMachineLocation.class);
						wsAttendanceMachineLocations.add(wsAttendanceMachineLocation);
					 }
					 academyLocations.add(academyLocation.getId());
				}
			}
		}
		// Sorts by academy location display value; any pair where either side lacks that value
		// compares equal.
		Collections.sort(wsAttendanceMachineLocations, new Comparator<WSAttendanceMachineLocation>() {
			@Override
			public int compare(WSAttendanceMachineLocation o1, WSAttendanceMachineLocation o2) {
				if (o1.getAcademyLocation() != null && o1.getAcademyLocation().getValue() != null
						&& o2.getAcademyLocation() != null && o2.getAcademyLocation().getValue() != null) {
					return o1.getAcademyLocation().getValue().compareTo(o2.getAcademyLocation().getValue());
				}
				return 0;
			}
		});
		return wsAttendanceMachineLocations;
	}

	/**
	 * Filters by machine id alone. Returns null when no machine matches, and the last match when
	 * there are several; the link set is replaced only when the entity's links are not null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSAttendanceMachine findMachineDetails(Long machineId) {
		List<AttendanceMachine> attendanceMachines = attendanceMachineDAO
				.findAllBiometricMachines(null, null, null, null, null, null, null, machineId);
		WSAttendanceMachine wsAttendanceMachine = null;
		for (AttendanceMachine attendanceMachine : attendanceMachines) {
			wsAttendanceMachine = mapper.map(attendanceMachine, WSAttendanceMachine.class);
			Set<WSAttendanceMachineLocation> wsAttendanceMachineLocations = new HashSet<WSAttendanceMachineLocation>();
			Set<AttendanceMachineLocation> attendanceMachineLocations = attendanceMachine
					.getAttendanceMachineLocation();
			if (attendanceMachineLocations != null) {
				for (AttendanceMachineLocation attendanceMachineLocation : attendanceMachineLocations) {
					WSAttendanceMachineLocation wsAttendanceMachineLocation = mapper.map(attendanceMachineLocation,
							WSAttendanceMachineLocation.class);
					// Resource type and group are set by hand on each mapped link, as in
					// findAllLinkedResourceByMachine.
					WSNameValue resourceType = mapper.map(attendanceMachineLocation.getResource().getResourceType(),
							WSNameValue.class);
					ResourceGroup resourceGroup = attendanceMachineLocation.getResource().getResourceGroup();
					wsAttendanceMachineLocation.setResourceGroup(resourceGroup);
					wsAttendanceMachineLocation.setResourceType(resourceType);
					wsAttendanceMachineLocations.add(wsAttendanceMachineLocation);
				}
				wsAttendanceMachine.setAttendanceMachineLocation(wsAttendanceMachineLocations);
			}
		}
		return wsAttendanceMachine;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findMachineByAcademyLocationId(List<Long> academyLocationId) {
		return attendanceMachineDAO.findMachineByAcademyLocationId(academyLocationId);
	}

	@Override
	@Transactional(readOnly=true,propagation = Propagation.REQUIRED)
	public Map<String,AttendanceMachine> findMachinesGroupByCode(){
		List<AttendanceMachine> attendanceMachines = attendanceMachineDAO.findAll();
		// Loads every machine and keys it by code; when two machines share a code, the merge
		// function keeps the one met first in the DAO's list.
		return attendanceMachines.stream().collect(Collectors.toMap(AttendanceMachine::getMachineCode,machine -> machine,(existing, replacement) -> existing));
	}
	
	
}
