/*
 * Turns each row of a section-group upload into a WSSectionGroup by validating its five columns in
 * order: group name, print name, coordinator, home room and capacity. The group name must be
 * non-blank, at most 55 characters long and not already found as a section code. The coordinator
 * and the home room are resolved to ids through staff and internal-resource lookups. Each rejected
 * column goes through throwBindException from CommonLoaderMapper, with a message and the offending
 * value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSSectionGroup;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.StaffService;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.validation.BindException;

public class SectionGroupMapper extends CommonLoaderMapper implements FieldSetMapper<WSSectionGroup>{
	
	@Autowired private StaffService staffService;
	@Autowired private InternalResourceService internalResourceService;
	@Autowired @Qualifier("sectionGroupDAO") private SectionGroupDAO sectionGroupDAO;
	
	private static final String SECTION_COORDINATOR_ERROR   = "Section Coordinator name can't be empty or null";
	private static final String SECTION_COORDINATOR_NOT_VALID = "Section Coordinator name is not valid";
	
	private static final String HOME_ROOM_ERROR             = "Home room can't be empty or null";
	private static final String HOME_ROOM_NOT_VALID         = "Home room  is not valid";
	
	private static final String INVALID_CAPACITY            = "Capacity can be only numeric value";
	private static final String CAPACITY_NOT_AVAILABLE      = "Capacity should be less than 5000"; 
	
	private static final String SECTION_PRINTNAME_ERROR         			= "Print name can't be empty or null";
	private static final String SECTION_PRINTNAME_LENGTH_CHECK  			= "Print name should not be exceed 55 characters";
	
	private static final String SECTION_GROUPNAME_ERROR                      = "Section Group name can't be empty or null";
	private static final String SECTION_GROUPNAME_ALREADY_EXIST              = "Section Group name already exist";
	private static final String SECTION_GROUPNAME_LENGTH_CHECK               = "Section Group name should not be exceed 55 characters";
	
	/**
	 * One 55-character limit applies to both the group name and the print name.
	 */
	private static final Integer SECTION_CODE_LENGTH = 55;
	
	@Override
	public WSSectionGroup mapFieldSet(FieldSet fieldSet) throws BindException {
		WSSectionGroup wsSectionGroup = new WSSectionGroup();
		
		// Columns are read by fixed position, 0 to 4.
		String sectionGroupNameFS=fieldSet.readString(0);
		String sectionPrintNameFS=fieldSet.readString(1);
		String sectionCoordinatoreFS=fieldSet.readString(2);
		String homeRoomFS=fieldSet.readString(3);
		String capacityFS=fieldSet.readString(4);
		
		
		if((sectionGroupNameFS!=null) && !("".equals(sectionGroupNameFS.trim()))){
			if(sectionGroupNameFS.length() <= SECTION_CODE_LENGTH){
				// The group name is looked up as a section code with a null second argument, and
				// any hit means the name is already taken.
				Section tempSection = sectionGroupDAO.findSectionByCode(sectionGroupNameFS, null);
				if(tempSection!=null){
					throwBindException(SECTION_GROUPNAME_ALREADY_EXIST, sectionGroupNameFS);
				}else{
					wsSectionGroup.setSectionGroupName(sectionGroupNameFS);
				}
			}else{
				throwBindException(SECTION_GROUPNAME_LENGTH_CHECK, sectionGroupNameFS);
			}
		}else{
			throwBindException(SECTION_GROUPNAME_ERROR, sectionGroupNameFS);
		}
		// The print name is only length-checked, so a blank value passes and is stored.
		if(sectionPrintNameFS.length() <= SECTION_CODE_LENGTH){
			wsSectionGroup.setPrintName(sectionPrintNameFS);
		}else{
			throwBindException(SECTION_PRINTNAME_LENGTH_CHECK,sectionPrintNameFS);
		}
		if((sectionCoordinatoreFS!=null) && !("".equals(sectionCoordinatoreFS.trim()))){
			// coordinator is given as "Name(CODE)"; the staff is looked up by the code in brackets
			String[] coordinatorParts = sectionCoordinatoreFS.split("\\(");
			boolean flag = false;
			// Exactly two parts are required: "Asha(F01)" splits into "Asha" and "F01)", the ")"
			// is removed and F01 is looked up as a faculty code. A value with no "(" or with a
			// second "(" fails.
			if(coordinatorParts.length==2){
				Staff staff = staffService.findFacultyByCode(coordinatorParts[1].replace(")", ""));
				if(staff!=null){
					flag = true;
					wsSectionGroup.setCoordinatorId(staff.getId());
				}
			}
			
			// flag stays false both for a malformed value and for an unknown faculty code, so both
			// cases give the same message.
			if(!flag){
				throwBindException(SECTION_COORDINATOR_NOT_VALID, sectionCoordinatoreFS);
			}
		}else{
			throwBindException(SECTION_COORDINATOR_ERROR,sectionCoordinatoreFS);
		}
		
		if((homeRoomFS!=null) && !("".equals(homeRoomFS.trim()))){
			// The home room is matched by resource name alone.
			InternalResource internalResource=internalResourceService.findByResourceName(homeRoomFS);
             if(internalResource!=null){
            	    wsSectionGroup.setHomeRoomId(internalResource.getId());
             }else{
            	    throwBindException(HOME_ROOM_NOT_VALID,homeRoomFS);
             }
		}else{
			throwBindException(HOME_ROOM_ERROR,homeRoomFS);
		}
		// The bound is inclusive: 5000 is accepted and 5001 is reported.
		Integer maxCapacityCount = 5000;
		// Capacity is optional, and a blank column leaves the maximum capacity unset.
		if(capacityFS!=null && !"".equals(capacityFS.trim())){
			        try{
			        	  // Non-numeric input such as "12a" raises NumberFormatException and is
			        	  // reported as non-numeric, while negative numbers parse and pass the
			        	  // upper-bound check.
			        	  Integer capacityOfNewSection = Integer.parseInt(capacityFS);
			        	  if(capacityOfNewSection>maxCapacityCount){
			        		   throwBindException(CAPACITY_NOT_AVAILABLE,capacityFS);
			        	  }
			        	   wsSectionGroup.setMaxCapacity(capacityOfNewSection);
			        }catch(NumberFormatException e){
			        	   throwBindException(INVALID_CAPACITY,capacityFS);
			        }
		 }
		 return wsSectionGroup;
   }

}
