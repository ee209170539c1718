/*
 * Offers two read-only lookups over program CESM records, both requiring the COREERP authority.
 * findAllProgramCESM passes a name-or-code filter and a faculty id straight to the service, which
 * already returns web models. findAllByProgramGroupCESM fetches the records of one program group
 * and maps each to a name-value model carrying its group's id as parent id. It then sorts the
 * result alphabetically, ignoring case.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.service.FacultyCourseInterestService;
import in.oblaro.academia.server.service.ProgramCESMService;

import java.util.ArrayList;
import java.util.Collections;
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

@Component("programCESMResource")
@Path("/programCESM")
public class ProgramCESMResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ProgramCESMService programCESMService;
	
	@Autowired
	private FacultyCourseInterestService facultyCourseInterestService;
	
	
		@GET
		@Path("/findAllProgramCESM")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public List<WSCodeValueModel> findAllProgramCESM(@QueryParam("nameOrCode") String nameOrCode,@QueryParam("facultyId") Long facultyId)
		{
			return programCESMService.findProgramCESM(nameOrCode,facultyId);
		}
		
		@GET
		@Path("/findAllByProgramCESMId")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public List<WSNameValue> findAllByProgramGroupCESM(@QueryParam("programGroupCESMId") Long programGroupCESMId,@QueryParam("name")String name)
		{
			// Each returned record is expected to have a program group, since that group's id is
			// read to fill parentId.
			List<ProgramCESM> programCESMList = programCESMService.findByprogramGroupCESMId(programGroupCESMId,name);
			List<WSNameValue> returnList=new ArrayList<WSNameValue>(programCESMList.size());
			for (ProgramCESM programCESM : programCESMList) 
			{
				// Dozer fills the name-value fields from the entity; only the parent id is set by
				// hand on the next line.
				WSNameValueModel wsNameValue = mapper.map(programCESM, WSNameValueModel.class);
				wsNameValue.setParentId(programCESM.getProgramGroupCESM().getId());
				returnList.add(wsNameValue);
			}
			// Values are compared lower-cased, so "apple" sorts before "Banana", whereas a plain
			// comparison would put every capitalised value first.
			Collections.sort(returnList, (c1, c2) -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));
			return returnList;
		}
		
		
}
