package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MoodleUrlConfiguration;

import java.util.List;

/**
 * Declares one no-argument listing over GenericService typed to MoodleUrlConfiguration.
 */
public interface MoodleUrlConfigurationService extends GenericService<MoodleUrlConfiguration> {
    List<MoodleUrlConfiguration> getAcademyLocationAndUrl();

}
