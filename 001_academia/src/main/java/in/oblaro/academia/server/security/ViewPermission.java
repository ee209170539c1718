/*
 * Grants a feature privilege when the user's authentication already maps the feature to that
 * privilege. If the feature is mapped but the privilege is not, it grants only when the privilege
 * record looked up by feature and privilege name has an id among the user's granted authorities. A
 * feature absent from the map is refused without a database lookup.
 */
package in.oblaro.academia.server.security;

import in.oblaro.academia.common.enumeration.FeatureEnum;
import in.oblaro.academia.common.enumeration.PrivilegeEnum;
import in.oblaro.academia.server.dao.FeaturePrivilegeDAO;
import in.oblaro.academia.server.entity.FeaturePrivilege;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Component;

@Component
public class ViewPermission implements Permission{


	@Autowired
	private FeaturePrivilegeDAO featurePrivilegeDAO;
	/**
	 * Initialize the authentication and featurename and privilegename and validate the privilege associated with the feature
	 * @param authentication
	 * @param featureName
	 * @param privilegeName
	 * @return
	 */
	@Override
	public boolean isAllowed(Authentication authentication,
			String featureName, String privilegeName) {
		OAuth2Authentication oAuth2Authentication=(OAuth2Authentication)authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken=(CustomUserPasswordAuthenticationToken)oAuth2Authentication.getUserAuthentication();
		Map<FeatureEnum, Set<PrivilegeEnum>> featurePrivilegeMap=customUserPasswordAuthenticationToken.getFeaturePrivilege();
		// The feature name is resolved as a security code and the privilege by its name; the map
		// lookup uses these enums, while the DAO lookup below takes the raw strings.
		FeatureEnum featureEnum=FeatureEnum.getFeatureBySecurityCode(featureName);
		PrivilegeEnum privilegeEnum=PrivilegeEnum.getPrivilegeByPrivilegeName(privilegeName);
		if(featurePrivilegeMap.containsKey(featureEnum)) {
			Set<PrivilegeEnum> set=featurePrivilegeMap.get(featureEnum);
			if(set.contains(privilegeEnum)) {
				return true;
			}
			FeaturePrivilege featurePrivilege=featurePrivilegeDAO.findByFeatureAndPrivilegeName(featureName, privilegeName);
			Collection<GrantedAuthority> authorities=customUserPasswordAuthenticationToken.getAuthorities();
			List<Long> featurePrivilegeIds=new ArrayList<>(authorities.size());
			for (GrantedAuthority grantedAuthority : authorities) {
				// Each authority string is parsed as a numeric feature privilege id, so "42"
				// becomes 42L; an authority that is not a number throws NumberFormatException.
				featurePrivilegeIds.add(Long.parseLong(grantedAuthority.getAuthority()));
			}
			if(featurePrivilegeIds.contains(featurePrivilege.getId().longValue())){
				return true;
			}else{
				return false;
			}	
		}else{
			return false;
		}
	}

}
