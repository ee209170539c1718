/*
 * Returns the sexual orientation choices as id, code and value entries for forms, and is open to
 * the COREERP, APPLICANT and PUBLIC authorities. It reads every entry through
 * SexualOrientationCSMService, maps each one with Dozer and keeps only the entries with a value.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SexualOrientationCSM;
import in.oblaro.academia.server.service.SexualOrientationCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sexualOrientationResoruce")
@EnableCaching
public class SexualOrientationCSMResource {

	@Autowired
	private SexualOrientationCSMService sexualOrientationCSMService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * <p>
	 * Get All SexualOrientation entries that have a value
	 * </p>
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		List<SexualOrientationCSM> sexualOrientationCSMList = sexualOrientationCSMService.findAll();

		List<WSNameValue> sexualOrientationValues = new ArrayList<WSNameValue>(sexualOrientationCSMList.size());
		for (SexualOrientationCSM sexualOrientationCSM : sexualOrientationCSMList) {
			WSNameValue wsGovernmentSponsorCsm = mapper.map(sexualOrientationCSM, WSNameValue.class);
			// An entry with a null value is dropped. For kept entries the value, id and code are
			// set from the entity after Dozer runs, so these three fields do not depend on the
			// mapping configuration.
			if (null != sexualOrientationCSM.getValue()) {
				wsGovernmentSponsorCsm.setValue(sexualOrientationCSM.getValue());
				wsGovernmentSponsorCsm.setId(sexualOrientationCSM.getId());
				wsGovernmentSponsorCsm.setCode(sexualOrientationCSM.getCode());
				sexualOrientationValues.add(wsGovernmentSponsorCsm);
			}
		}
		return sexualOrientationValues;
	}

}
