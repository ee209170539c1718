/*
 * Declares follow-up handling for an application: listing follow-ups for a grid, listing the
 * latest follow-ups, and saving one.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFollowUp;

import java.util.List;

public interface ApplicationFollowUpService extends GenericService<ApplicationFollowUp>{

	List<ApplicationFollowUp> getFolloupGridByApplicationId(Long applicationId);
    
    /**
     * Takes the follow-up, its parent Application, a second ApplicationFollowUp and a Boolean
     * default flag, and returns a String.
     */
    String followUpSave(ApplicationFollowUp pojoObject, Application parentObject, ApplicationFollowUp ApplicationFollowUp,Boolean isDefaultFollowUp);

	List<ApplicationFollowUp> getLastFollowUpByApplicationId(Long applicationId);
	

}
