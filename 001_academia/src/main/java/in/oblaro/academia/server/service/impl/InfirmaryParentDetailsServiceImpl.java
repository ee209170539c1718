/*
 * Registers a Spring service bean for InfirmaryParentDetails that adds no behaviour beyond what it
 * inherits from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.InfirmaryParentDetails;
import in.oblaro.academia.server.service.InfirmaryParentDetailsService;

import org.springframework.stereotype.Service;

@Service("infirmaryParentDetailsService")
public class InfirmaryParentDetailsServiceImpl  extends GenericServiceImpl<InfirmaryParentDetails> implements InfirmaryParentDetailsService {


    InfirmaryParentDetailsServiceImpl() {

    }

}
