/*
 * Lists the patent types a person may still pick and maps each one to a WSNameValue. Every type
 * the person already has a patent record for is hidden, except the type given as patentTypeId,
 * which stays in the list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PatentType;
import in.oblaro.academia.server.entity.PersonPatentDetails;
import in.oblaro.academia.server.service.PatentTypeService;
import in.oblaro.academia.server.service.PersonPatentService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/patentType")
@Api
public class PatentTypeResource {
	
	@Autowired
	private PatentTypeService patentTypeService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private PersonPatentService personPatentService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("patentTypeId") Long patentTypeId, @QueryParam("personId") Long personId) {
		List<WSNameValue> wsTrainingType = new ArrayList<>();
		List<PatentType> patentTypes = patentTypeService.findAll();
		List<Long> removeIdList = new ArrayList<>();
		List<PersonPatentDetails> personPatentDetailList = personPatentService.findByCriteria(personId, null);
		for(PersonPatentDetails model : personPatentDetailList) {
			// Records without a type are skipped, and each type id is added only once.
			if(model.getPatentTypeSM() != null && !removeIdList.contains(model.getPatentTypeSM().getId())) {
				removeIdList.add(model.getPatentTypeSM().getId());
			}
		}
		if(patentTypeId!=null && patentTypeId!=0) {
			// Because patentTypeId is a Long, this calls List.remove(Object) and drops the
			// matching value rather than an index. For example, if the person holds types 3 and 5
			// and patentTypeId is 5, the list becomes [3] and every type except 3 is returned.
			removeIdList.remove(patentTypeId);
		}
		for (PatentType patentType : patentTypes) {
			if(!removeIdList.contains(patentType.getId())) {
				WSNameValue wsNameValue =  mapper.map(patentType, WSNameValue.class);
				wsTrainingType.add(wsNameValue);
			}
		}
		return wsTrainingType;
	}
}
