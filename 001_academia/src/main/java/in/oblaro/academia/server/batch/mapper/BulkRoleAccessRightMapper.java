/*
 * Turns each row of a bulk role access-right upload into a BulkRoleAccessRightModel holding a role
 * ID, a feature-privilege ID and granted and override flags. Cells are checked one after another,
 * and each numeric ID is taken from the text before the first "/" in its cell. The role is looked
 * up by the whole trimmed role cell in a shared cache filled from RoleService. A model is returned
 * only when RolePrivilegeService confirms that the role, feature, feature-privilege and privilege
 * combination exists.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.model.BulkRoleAccessRightModel;
import in.oblaro.academia.server.service.RolePrivilegeService;
import in.oblaro.academia.server.service.RoleService;

import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class BulkRoleAccessRightMapper extends CommonLoaderMapper implements FieldSetMapper<BulkRoleAccessRightModel> {
	
	@Autowired
	private RoleService roleService;
	@Autowired
	private RolePrivilegeService rolePrivilegeService;

	/**
	 * Zero-based column positions in each row.
	 */
	private static final int ROLE = 0;
	private static final int PORTAL = 1;
	private static final int MODULE = 2;
	private static final int SUB_MODULE = 3;
	private static final int FEATURE = 4;
	private static final int PRIVILEGE = 5;
	private static final int GRANTED = 6;
	private static final int WHETHER_OVERRIDE_ALLOWED = 7;
	private static final int FEATURE_PRIVILEGE_ID = 8;
	
	/**
	 * Labels used only to word error messages.
	 */
	private static final String PORTAL_HEADER = "Portal ID/Name";
	private static final String ROLE_HEADER = "Role ID/Name";
	private static final String MODULE_HEADER = "Module";
	private static final String SUB_MODULE_HEADER = "Sub Module";
	private static final String FEATURE_HEADER = "Feature";
	private static final String PRIVILEGE_HEADER = "Privilege";
	private static final String GRANTED_HEADER = "Granted";
	private static final String WHETHER_OVERRIDE_ALLOWED_HEADER = "Override";
	
	private static final String ROLE_ID_HEADER = "roleId";
	private static final String FEATURE_PRIVILEGE_ID_HEADER = "featurePrivilegeId";
	
	private static final String CANNOT_BE_EMPTY = " can't be empty or Null";
	
	/**
	 * Static, so it is shared by every instance and run. It is loaded once and refetched while
	 * it is null or empty, or lacks the role being looked up.
	 */
	private static Map<String, Long> roles = null;
	
	@Override
	public BulkRoleAccessRightModel mapFieldSet(FieldSet fs) throws BindException {
		
		Long roleId = null;
		
		String portalHeader = fs.readString(PORTAL).trim();
		
		String roleHeader = fs.readString(ROLE).trim();
		// The role cell must hold text after trimming; its whole trimmed value later serves as the
		// cache key.
		if(roleHeader == null || ("").equals(roleHeader.trim())) {
			throwBindException(ROLE_HEADER + CANNOT_BE_EMPTY, roleHeader);
		}
		roleHeader.split("/");
	
		String featureHeader = fs.readString(FEATURE).trim();
		if(featureHeader == null || ("").equals(featureHeader.trim())) {
			throwBindException(FEATURE_HEADER + CANNOT_BE_EMPTY, featureHeader);
		}
		// Only the first "/" segment is parsed, so "5/Attendance" gives 5 while "Attendance/5"
		// fails as an invalid feature ID.
		String [] featureHeaderSplit= featureHeader.split("/");
		
		Long featureId = null;
		
		try
		{
			featureId = Long.parseLong(featureHeaderSplit[0].trim());
		}
		catch (NumberFormatException e)
		{
			throwBindException("Invalid Feature Id", featureHeader);
		}
		
		String featurePrivilegeHeader = fs.readString(FEATURE_PRIVILEGE_ID).trim();
		
		if(featurePrivilegeHeader == null || ("").equals(featurePrivilegeHeader.trim())) {
			throwBindException(FEATURE_PRIVILEGE_ID_HEADER + CANNOT_BE_EMPTY, featurePrivilegeHeader);
		}
		
		// Same rule as the feature cell: "31/View" gives 31.
		String [] featurePrivilegeHeaderSplit = featurePrivilegeHeader.split("/");
		
		Long featurePrivilegeId = null;
		try
		{
			featurePrivilegeId = Long.parseLong(featurePrivilegeHeaderSplit[0].trim());
		}
		catch (NumberFormatException e)
		{
			throwBindException("Invalid Feature Privilege Id", featurePrivilegeHeader);
		}
		
		String privilegeHeader = fs.readString(PRIVILEGE).trim();
		if(privilegeHeader == null || ("").equals(privilegeHeader.trim())) {
			throwBindException(PRIVILEGE_HEADER + CANNOT_BE_EMPTY, privilegeHeader);
		}
		// Same rule again; the privilege ID feeds only the existence check and is not stored in
		// the model.
		String [] privilegeHeaderSplit = privilegeHeader.split("/");
		
		Long privilegeId = null;
		
		try
		{
			privilegeId = Long.parseLong(privilegeHeaderSplit[0].trim());
		}
		catch (NumberFormatException e)
		{
			throwBindException("Invalid Privilege Id", privilegeHeader);
		}
		
		// Override must be "Yes" or "No", ignoring case; a blank cell or any other word fails the
		// row.
		Boolean wheatherOverride = false;
		
		String wheatherOverrideHeader = fs.readString(WHETHER_OVERRIDE_ALLOWED).trim();
		if(wheatherOverrideHeader != null && !("").equals(wheatherOverrideHeader.trim())) {
			if(wheatherOverrideHeader.equalsIgnoreCase("Yes")) {
				wheatherOverride = true;
			}
			else if(wheatherOverrideHeader.equalsIgnoreCase("No")) {
				wheatherOverride = false;
			}
			else {
				throwBindException("Invalid Value For "+WHETHER_OVERRIDE_ALLOWED_HEADER, wheatherOverrideHeader);
			}
		}
		else {
			throwBindException(WHETHER_OVERRIDE_ALLOWED_HEADER + CANNOT_BE_EMPTY, wheatherOverrideHeader);
		}
		
		// Same Yes/No rule as Override; it is checked after Override even though its column comes
		// first.
		Boolean wheatherGranted = false;
		
		String wheatherGrantedHeader = fs.readString(GRANTED).trim();
		
		if(wheatherGrantedHeader != null && !("").equals(wheatherGrantedHeader.trim())) {
			if(wheatherGrantedHeader.equalsIgnoreCase("Yes")) {
				wheatherGranted = true;
			}
			else if(wheatherGrantedHeader.equalsIgnoreCase("No")) {
				wheatherGranted = false;
			}
			else {
				throwBindException("Invalid Value For "+GRANTED_HEADER, wheatherGrantedHeader);
			}
		}
		else {
			throwBindException(GRANTED_HEADER + CANNOT_BE_EMPTY, wheatherGrantedHeader);
		}
		
		// The cache is reloaded when it is empty or lacks this role, so a role added since the
		// last load can be found; a role still missing after reloading fails the row.
		if(roles == null || roles.isEmpty() || !roles.containsKey(roleHeader.trim()))  roles = roleService.getAllRolesForBulkRoleAccessRight();
		
		if(roles != null && !roles.isEmpty() && roles.containsKey(roleHeader.trim())) {
			roleId = roles.get(roleHeader.trim());
			 Boolean flag = rolePrivilegeService.checkIsrolePriviegeIsExist(roleId,featureId, featurePrivilegeId,privilegeId);
			 
			 // Only a confirmed link yields a model; of the four IDs checked, the model keeps just
			 // the role and feature-privilege IDs.
			 if(flag) {
				 BulkRoleAccessRightModel model = new BulkRoleAccessRightModel();
			 
				 model.setRoleId(roleId);
				 model.setFeaturePrivillegeId(featurePrivilegeId);
				 model.setWheatherGranted(wheatherGranted);
				 model.setWheatherOverride(wheatherOverride);
			
			return model;
			 }
			 
			 else {
				 throwBindException("Link is not available", privilegeHeader);
			 }
		}else {
			throwBindException("Role name is not available", roleHeader);
		}
					
		
		return null;
	}

}
