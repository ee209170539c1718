/*
 * Declares PostSchoolStudiesRecommendation queries: recommendations for one post-school-studies
 * id, and the matching ApplicationProgram.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;

import java.util.List;

public interface PostSchoolStudiesRecommendationDAO extends GenericDAO<PostSchoolStudiesRecommendation, Long> {

    public List<PostSchoolStudiesRecommendation> findPostSchoolStudiesId(Long postSchoolStudiesId);
    /**
     * Takes a person program id and a post-school-studies id, and returns an ApplicationProgram
     * entity rather than a recommendation.
     */
    public ApplicationProgram findApplicationProgramByPBSId(Long personProgramId, Long postSchoolStudiesId);
}
