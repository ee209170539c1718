/*
 * Provides JSON endpoints for parent records. One endpoint creates a login for a parent person and
 * messages them; the others look up parents, students and user ids from person, user, student,
 * admission or application ids. Only the two display-name lookups require the COREERP authority.
 * Outcomes are reported through status strings, a -1 result, or a null or empty list rather than
 * errors, so callers must check the returned value.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParent;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/parent")
public class ParentResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private PersonService personService;

	@Autowired
	private ParentService parentService;

	/**
	 * These two status strings are returned by create when its preconditions fail. Other statuses
	 * come from the parent service.
	 */
	private static final String NO_PARENT_PERSON_ID_PROVIDED = "NO_PARENT_PERSON_ID_PROVIDED";
	private static final String INVALID_STATE = "PERSON_IS_NULL_OR_LOGIN_ALREADY_EXISTS";
	/**
	 * Keys read from the row maps the service returns; the display-name lookups use them to build
	 * a parent's name.
	 */
	private static final String PERSON_PRINT_NAME = "personPrintName";
	private static final String FIRST_NAME = "firstName";
	private static final String MIDDLE_NAME = "middleName";
	private static final String LAST_NAME = "lastName";

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String create(WSParent wsparent){
		// The -1 value is only a placeholder. It is overwritten before use whenever a person is
		// supplied.
		Long parentPersonId = -1L;
		if(wsparent.getPerson() == null){
			return NO_PARENT_PERSON_ID_PROVIDED;
		} else{
			parentPersonId = wsparent.getPerson().getId();
			PersonRelationship personRelationship = personService.findByIdDetail(parentPersonId);
			// A login is created only when the relationship record exists, has a person, and that
			// person has at least one student. Otherwise INVALID_STATE is returned before any
			// further lookup.
			if(personRelationship == null || personRelationship.getPerson() == null || personRelationship.getPerson().getStudents() == null
					|| !personRelationship.getPerson().getStudents().iterator().hasNext()){
				return INVALID_STATE;
			}
			Person parentPerson = personService.findById(parentPersonId);
			// The first student returned by the collection's iterator provides the student code.
			// With several students, which one that is depends on the collection's iteration
			// order.
			String studentCode = personRelationship.getPerson().getStudents().iterator().next().getCode();
			boolean ifParentExistsAlready = parentService.checkParentByPersonIdExists(parentPersonId);
			// Creation goes ahead only when no parent record exists yet for this person and the
			// person itself was found. A repeat call for the same person therefore returns
			// INVALID_STATE.
			if(!ifParentExistsAlready && parentPerson != null){
				// The user in the current security context is converted to a User entity and
				// passed to the service along with the new parent's data.
				WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
				User loggedUser = MappingUtil.map(mapper, loggedInUser, User.class);
				// The returned map always carries a STATUS entry. On success the code also reads
				// PARENT_ID and the unencrypted password from it.
				Map<GeneralConstants, String> mapOfGeneralConstants = parentService.generateUserForParent(parentPerson,loggedUser,studentCode,personRelationship);
				String status = mapOfGeneralConstants.get(GeneralConstants.STATUS);
				// The status is compared without regard to case. Any other status is returned to
				// the caller with no message sent.
				if(status.equalsIgnoreCase("PARENT_CREATED_SUCESSFULLY")){
					Parent parent = parentService.findById(Long.valueOf(mapOfGeneralConstants.get(GeneralConstants.PARENT_ID)));
					String unEncryptedPassword = mapOfGeneralConstants.get(GeneralConstants.PARENT_UNENCRYPTED_PASSWORD);
					// A null deceased flag counts as not deceased, so the login message is skipped
					// only when the flag is explicitly true.
					if(parent.getPerson().getIsDeceased() == null  || ! parent.getPerson().getIsDeceased() ){
						parentService.parentLoginCreationMessageingEvent(parent, unEncryptedPassword);
					}
				}
				// The service's status string is returned whether or not a message was sent.
				return status;
			} else{
				return INVALID_STATE;
			}
		}
	}

	@GET
	@Path("/findAssociatedStudents")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSStudent> findAssociatedStudents(@QueryParam(value = "personId") Long personId){
		// A null personId returns null rather than an empty list.
		List<WSStudent> students = null;
		if(personId != null){
			students = parentService.findAllAssociatedStudents(personId);
		} 
		return students;
	}
	
	@GET
	@Path("/findParentPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	public Long findParentPersonId(@QueryParam(value = "userId") Long userId){
		// A missing userId yields -1 without calling the service.
		if(userId != null){
			return parentService.findParentPersonId(userId);
		} 
		return -1L;
	}
	
	@GET
	@Path("/findParentDetailsByPersonId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findParentDetailsByPersonId(@QueryParam(value = "personId") Long personId){
		
		// Rows without an id are skipped. The id is parsed from its string form, so any numeric
		// type in the map works. The printed name is used when non-empty; otherwise the non-empty
		// first, middle and last names are joined with spaces and trimmed. For example, first "F",
		// no middle and last "L" gives "F L", while only a middle "M" gives " M", trimmed to "M".
		List<Map> parents= parentService.findParentDetailsByPersonId(personId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(parents.size());
		for(Map map:parents){
			if(map.get("id") != null){
				WSNameValue wsNameValue = new WSNameValue();
				Long id = Long.valueOf(String.valueOf(map.get("id")));
				if(map.get(PERSON_PRINT_NAME) != null && !"".equals(String.valueOf(map.get(PERSON_PRINT_NAME)))){
					wsNameValue.setValue(String.valueOf(map.get(PERSON_PRINT_NAME)));
				} else{
					String printName = "";
					if(map.get(FIRST_NAME) != null && !"".equals(String.valueOf(map.get(FIRST_NAME)))){
						printName = printName +  String.valueOf(map.get(FIRST_NAME));
					}
					if(map.get(MIDDLE_NAME) != null && !"".equals(String.valueOf(map.get(MIDDLE_NAME)))){
						printName = printName +  " "+String.valueOf(map.get(MIDDLE_NAME));
					}
					if(map.get(LAST_NAME) != null && !"".equals(String.valueOf(map.get(LAST_NAME)))){
						printName = printName +  " "+String.valueOf(map.get(LAST_NAME));
					}
					// Trimming removes the leading space left when the first name is missing, and
					// gives an empty string when all three names are missing.
					wsNameValue.setValue(printName.trim());
				}
				wsNameValue.setId(id);
				values.add(wsNameValue);	
			}
		}
		return values;
		
	}
	
	@POST
	@Path("findParentByAdmissionIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public List<Long> findPrentByAdmissionIds(List<Long> admissionIds){
		// The result is the map's keys, in the map's own iteration order. A null or empty map
		// gives an empty list.
		Map<Long,ParentDetailModel> ParentDetailModelsMap = parentService.findParentByAdmissionIds(admissionIds);
		List<Long> parentPersonIds = new ArrayList<>();
		if(ParentDetailModelsMap!= null && ParentDetailModelsMap.size() >0){
			parentPersonIds.addAll(ParentDetailModelsMap.keySet());
		}
		return parentPersonIds;
	}
	
	@POST
	@Path("findParentByApplicationIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public List<Long> findParentByApplicationIds(List<Long> applicationIds){
		// Same key extraction as the admission lookup. A null or empty service result gives an
		// empty list.
		Map<Long,ParentDetailModel> ParentDetailModelsMap = parentService.findParentByApplicationIds(applicationIds);
		List<Long> parentPersonIds = new ArrayList<>();
		if(ParentDetailModelsMap!= null && ParentDetailModelsMap.size() >0){
			parentPersonIds.addAll(ParentDetailModelsMap.keySet());
		}
		return parentPersonIds;
	}
	
	
	@GET
	@Path("/findFatherByUserId")
	@Produces(MediaType.APPLICATION_JSON)
	public Long findFatherByUserId(@QueryParam(value = "userId") Long studentId){
		if(studentId != null){
			return parentService.findFatherByUserId(studentId);
		} 
		return -1L;
	}
	
	@POST
	@Path("/findParentByStudentIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public List<Long> findPrentsByStudentIds(List<Long> studentIds){
		// Returns the keys of the service's map for the given student ids, or an empty list when
		// the map is null or empty.
		Map<Long,ParentDetailModel> ParentDetailModelsMap = parentService.findPrentsByStudentIds(studentIds);
		List<Long> parentPersonIds = new ArrayList<>();
		if(ParentDetailModelsMap!= null && ParentDetailModelsMap.size() >0){
			parentPersonIds.addAll(ParentDetailModelsMap.keySet());
		}
		return parentPersonIds;
	}
	
	@GET
	@Path("/findInfirmaryParentDetailsByPersonId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findInfirmaryParentDetailsByPersonId(@QueryParam(value = "personId") Long personId){
		
		// Builds display names the same way as findParentDetailsByPersonId. Rows without an id are
		// skipped, and the printed name takes priority over the joined first, middle and last
		// names.
		List<Map> parents= parentService.findInfirmaryParentDetailsByPersonId(personId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(parents.size());
		for(Map map:parents){
			if(map.get("id") != null){
				WSNameValue wsNameValue = new WSNameValue();
				Long id = Long.valueOf(String.valueOf(map.get("id")));
				if(map.get(PERSON_PRINT_NAME) != null && !"".equals(String.valueOf(map.get(PERSON_PRINT_NAME)))){
					wsNameValue.setValue(String.valueOf(map.get(PERSON_PRINT_NAME)));
				} else{
					String printName = "";
					if(map.get(FIRST_NAME) != null && !"".equals(String.valueOf(map.get(FIRST_NAME)))){
						printName = printName +  String.valueOf(map.get(FIRST_NAME));
					}
					if(map.get(MIDDLE_NAME) != null && !"".equals(String.valueOf(map.get(MIDDLE_NAME)))){
						printName = printName +  " "+String.valueOf(map.get(MIDDLE_NAME));
					}
					if(map.get(LAST_NAME) != null && !"".equals(String.valueOf(map.get(LAST_NAME)))){
						printName = printName +  " "+String.valueOf(map.get(LAST_NAME));
					}
					wsNameValue.setValue(printName.trim());
				}
				wsNameValue.setId(id);
				values.add(wsNameValue);	
			}
		}
		return values;
		
	}
	
	
	
	@GET
	@Path("/findParentUserId")
	@Produces(MediaType.APPLICATION_JSON)
	public Long findParentUserId(@QueryParam(value = "personId") Long personId){
		// A missing personId yields -1 without calling the service. Otherwise the service's result
		// is returned unchanged.
		if(personId != null){
			return parentService.findParentUserId(personId);
		} 
		return -1L;
	}

	
	
}
