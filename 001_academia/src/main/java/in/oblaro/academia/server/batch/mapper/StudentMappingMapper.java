/*
 * Maps one row of a student-to-flag import into a WSFlagUsersDetail holding the user id and the
 * flag id. Column 0 holds the template name, column 1 the student code and column 2 the flag as
 * "id/name". Each failed check goes to throwBindException with its message, and the returned item
 * carries only the two ids that were resolved.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exam.flag.service.FlagService;
import in.oblaro.academia.server.model.WSFlagUsersDetail;
import in.oblaro.academia.server.service.UserService;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class StudentMappingMapper extends CommonLoaderMapper implements FieldSetMapper<WSFlagUsersDetail> {
	private static final String FLAG_ID_EMPTY="Flag ID/Name is a mandatory field";
	private static final String INVALID_FLAG_ID="Flag ID/Name Is invalid";
	private static final String STUDENT_ID_EMPTY="Student ID is a mandatory field";
	private static final String INVALID_STUDENT_ID="Student ID Is invalid";
	private static final String WRONG_TEMPLATE="Invalid Template";
	
	@Autowired
	private UserService userService; 
	
	@Autowired
	private FlagService flagService;
	
	private static final int TEMPLATE = 0;
	private static final int STUDENT_ID = 1;
	private static final int Flag_ID_Name = 2;

	@Override
	public WSFlagUsersDetail mapFieldSet(FieldSet fieldSet) throws BindException {
		WSFlagUsersDetail studentMapping = new WSFlagUsersDetail();
		
		// Template Check 
		String template = fieldSet.readString(TEMPLATE);
		String templateName=template;
		// A blank template passes; only a non-blank name other than "ImportStudentMapping" is
		// rejected.
		if (templateName != null && !"".equals(templateName.trim())) {
			if (!templateName.equals("ImportStudentMapping")) {
				try {
					throwBindException(WRONG_TEMPLATE, "0");
				} catch (Exception e) {
					throwBindException(WRONG_TEMPLATE, "0");
				}
			}
		}
		
		//Fetch Student Id
		String studentId = fieldSet.readString(STUDENT_ID);
		
		// The user is found by code, and its database id, not the code, is stored; a blank or
		// unknown code is rejected.
		if (studentId != null && !"".equals(studentId.trim())) {
			User user =userService.findUsersByCode(studentId);
			if (user != null) {
				studentMapping.setStudentId(user.getId());
			}else {
				try {
					  throwBindException(INVALID_STUDENT_ID, studentId);
				  }catch(Exception e) {
					  throwBindException(INVALID_STUDENT_ID, studentId);
				  }
			}
		} else {
			try {
				throwBindException(STUDENT_ID_EMPTY, studentId);
			} catch (Exception e) {
				throwBindException(STUDENT_ID_EMPTY, studentId);
			}
		}

		String flagId = fieldSet.readString(Flag_ID_Name);
		
		if (flagId != null && !"".equals(flagId.trim())) {
			// expected format: flag id/flag name
			String[] flg = flagId.split("/");
			Flag flag = null;
			if(flg !=null && flg.length==2) {
				// Both parts are passed, and the service matches on the id or the name.
				flag = flagService.findByFlagIdOrName(flg[0], flg[1]);
			}
			if (flag != null) {
				studentMapping.setFlagId(flag.getId());
			}else {
				  try {
					  throwBindException(INVALID_FLAG_ID, flagId);
				  }catch(Exception e) {
					  throwBindException(INVALID_FLAG_ID, flagId);
				  }
			}
		} else {
			try {
				throwBindException(FLAG_ID_EMPTY, flagId);
			} catch (Exception e) {
				throwBindException(FLAG_ID_EMPTY, flagId);
			}
		}
		return studentMapping;
	}
	

}
