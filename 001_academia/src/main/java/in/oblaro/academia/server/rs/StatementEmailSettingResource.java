/*
 * Serves statement email setting records over JAX-RS. One endpoint passes a list of WS settings to
 * StatementEmailSettingService to save and returns its message. The other reads all stored
 * settings and maps each one to its WS form with Dozer. Both endpoints require the COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSStatementEmailSetting;
import in.oblaro.academia.server.entity.StatementEmailSetting;
import in.oblaro.academia.server.service.StatementEmailSettingService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value="/statementEmailSetting")
public class StatementEmailSettingResource {

	@Autowired
	private StatementEmailSettingService statementEmailSettingService;

	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Passes the whole list to the service in one call; validation and the text of the reply
	 * belong to the service.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String save(List<WSStatementEmailSetting> wsStatementEmailSettingList) {
		return statementEmailSettingService.saveConfiguration(wsStatementEmailSettingList);
	}
	
	@GET
    @Path("/findStatementEmailSetting")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ "application/json" })
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = String.class)
    public List<WSStatementEmailSetting> findStatementEmailSetting() {
		// Starts with an empty list, so the endpoint returns [] rather than null when nothing is
		// found. CollectionUtils.isNotEmpty also treats a null service result as empty.
		List<WSStatementEmailSetting> wsStatementEmailSettingList = new ArrayList<WSStatementEmailSetting>();
		List<StatementEmailSetting> statementEmailSettingList = statementEmailSettingService.findStatementEmailSetting();
		if(CollectionUtils.isNotEmpty(statementEmailSettingList)) {
			statementEmailSettingList.forEach(action ->
				wsStatementEmailSettingList.add(mapper.map(action, WSStatementEmailSetting.class))
			);
		}
		return wsStatementEmailSettingList;
    }
	
	
}
