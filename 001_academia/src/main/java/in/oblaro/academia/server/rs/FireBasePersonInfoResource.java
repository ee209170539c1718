/*
 * Exposes two JSON endpoints, both requiring the COREERP authority, for storing and removing token
 * records tied to a person. Saving maps the incoming object to an entity with Dozer and creates it
 * when no id is sent, or updates it otherwise. It then trims that person's stored records to five.
 * Logout deletes one record by id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFireBasePersonInfo;
import in.oblaro.academia.server.entity.FireBasePersonInfo;
import in.oblaro.academia.server.service.FireBasePersonInfoService;

import java.util.ArrayList;
import java.util.List;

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
@Path("/fireBasePersonInfo")
public class FireBasePersonInfoResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	FireBasePersonInfoService fireBasePersonInfoService;
	

	@POST
	@Path("/saveFireBasePersonInfo")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveOrUpdateFireBaseInfoAfterLogin(WSFireBasePersonInfo wsFireBasePersonInfo){
		FireBasePersonInfo fireBasePersonInfo = mapper.map(wsFireBasePersonInfo, FireBasePersonInfo.class);
		// On the create path this object only carries the generated id; on the update path it is
		// replaced by what the service returns.
		FireBasePersonInfo fbPersonInfo = new FireBasePersonInfo();
		List<FireBasePersonInfo> fireBasePersonInfoListRemove = new ArrayList<>();
		if(wsFireBasePersonInfo.getId() == null){
			 Long id = fireBasePersonInfoService.create(fireBasePersonInfo);
			 fbPersonInfo.setId(id);
		 }else{
		 fbPersonInfo = fireBasePersonInfoService.update(fireBasePersonInfo);
		 }
		if (wsFireBasePersonInfo.getPersonId()!=null) {
			// keep only the first five tokens of the person, remove the rest
			List<FireBasePersonInfo> fireBasePersonInfoList = fireBasePersonInfoService.finaAllTokensByUserId(wsFireBasePersonInfo.getPersonId().getId());
			if(fireBasePersonInfoList.size()>5){
				// Which records survive depends on the order the service returns them in; with
				// eight records, indices 5, 6 and 7 are removed.
				for(int i=5;i<fireBasePersonInfoList.size();i++){
					fireBasePersonInfoListRemove.add(fireBasePersonInfoList.get(i));
				}
				if(!fireBasePersonInfoListRemove.isEmpty()){
					fireBasePersonInfoService.deleteAllInstance(fireBasePersonInfoListRemove);
				}
			}
		}

		// This is the new id after a create, or the updated entity's id after an update.
		return fbPersonInfo.getId();
		
	}
	
	@GET
	@Path("/logOutFireBase")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void logOutToMobileApplication(@QueryParam("id") Long id){
		fireBasePersonInfoService.delete(id);
	}
}
