/*
 * Lists disciplinary determinations as name/value entries, ordered by sequence with ties broken
 * alphabetically. findAll copies code, value, id and sequence from each entity, then sorts the
 * built list twice before returning it.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DisciplinaryDetermination;
import in.oblaro.academia.server.service.DisciplinaryDeterminationService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * DisciplinaryDeterminationResource represents DisciplinaryDetermination
 */
@Component
@Path("/disciplinaryDetermination")
public class DisciplinaryDeterminationResource {

	@Autowired
	private DisciplinaryDeterminationService disciplinaryDeterminationService;

	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Find All DisciplinaryDetermination
	 * @return List of DisciplinaryDetermination
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(){

		List<DisciplinaryDetermination>  list = disciplinaryDeterminationService.findAll();
		List<WSNameValue>  wsNameValueList = new ArrayList<WSNameValue>();
		WSNameValue wsDisciplinaryDet = null;
		
		for(DisciplinaryDetermination ds  : list){
			wsDisciplinaryDet = new WSNameValue();
			// The entity's item code and item value become the entry's code and value, and its
			// sequence is copied so it can drive the ordering below.
			wsDisciplinaryDet.setCode(ds.getItemCode());
			wsDisciplinaryDet.setValue(ds.getItemValue());
			wsDisciplinaryDet.setId(ds.getId());
			wsDisciplinaryDet.setSequence(ds.getSequence());
			wsNameValueList.add(wsDisciplinaryDet);
		}
	
		// The first sort is by upper-cased value, and the second, stable sort is by sequence, so
		// entries with equal sequence keep alphabetical order. Example: (seq 2,"b"), (null,"a"),
		// (seq 1,"c") sort first to a,b,c and then to c(1), b(2), a(null). Every value must be
		// non-null because it is upper-cased.
		wsNameValueList = wsNameValueList.stream().sorted((DisciplinaryDet1,DisciplinaryDet2)->DisciplinaryDet1.getValue().toUpperCase().compareTo(DisciplinaryDet2.getValue().toUpperCase())).sorted((DisciplinaryDet1,DisciplinaryDet2)->{
			
	    	// A null sequence sorts after any numbered entry, and two nulls compare equal, so
	    	// their alphabetical order from the first sort survives.
	    	if(DisciplinaryDet1.getSequence() == null) {
	    	    return DisciplinaryDet2.getSequence() == null ? 0 : 1;
	    	}
	    		
	    	if(DisciplinaryDet2.getSequence() == null) {
	    	    return -1;
			}
	    	
	    	return DisciplinaryDet1.getSequence().compareTo(DisciplinaryDet2.getSequence());
	    
		}).collect(Collectors.toList());
		
		return wsNameValueList;
	}
}
