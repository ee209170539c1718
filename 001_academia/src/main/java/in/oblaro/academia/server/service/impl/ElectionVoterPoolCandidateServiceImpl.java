/*
 * Serves ElectionVoterPoolCandidate records with no logic of its own; everything it offers comes
 * from the generic base service it extends.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.ElectionVoterPoolCandidate;
import in.oblaro.academia.server.service.ElectionVoterPoolCandidateService;

import org.springframework.stereotype.Service;

@Service("electionVoterPoolCandidateService")
public class ElectionVoterPoolCandidateServiceImpl  extends GenericServiceImpl<ElectionVoterPoolCandidate> implements ElectionVoterPoolCandidateService{

    /**
     * Constructor
     */
   ElectionVoterPoolCandidateServiceImpl(){

   }
}
