/*
 * Spring service bean for SanctionDetails that declares no members, so all of its behaviour is
 * inherited from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.SanctionDetails;
import in.oblaro.academia.server.service.SanctionDetailsService;

import org.springframework.stereotype.Service;

@Service("sanctionDetailsService")
public class SanctionDetailsServiceImpl extends GenericServiceImpl<SanctionDetails> implements SanctionDetailsService {

}
